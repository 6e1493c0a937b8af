// Stand-in for WSMX's org.wsmo.execution.common.nonwsmo.WSMLDocument: a WSML text.
package org.wsmo.execution.common.nonwsmo;

import java.io.Serializable;

public class WSMLDocument implements Serializable {
    private final String content;

    public WSMLDocument(String content) {
        this.content = content;
    }

    /** The WSML text. */
    public String toString() {
        return content;
    }
}
