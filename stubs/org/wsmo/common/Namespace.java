// Stand-in for wsmo4j's org.wsmo.common.Namespace: a prefix ("" for the default) bound to an IRI.
package org.wsmo.common;

public interface Namespace {
    String getPrefix();

    IRI getIRI();
}
