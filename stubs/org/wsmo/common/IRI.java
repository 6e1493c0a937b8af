// Stand-in for wsmo4j's org.wsmo.common.IRI. toString() is the whole IRI, without WSML quoting.
package org.wsmo.common;

public interface IRI extends Identifier {
    /** The part after the last '#' or '/'. */
    String getLocalName();

    /** The part up to and including the last '#' or '/'; namespace + local name is the IRI. */
    String getNamespace();
}
