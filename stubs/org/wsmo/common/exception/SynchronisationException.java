// Stand-in for wsmo4j's org.wsmo.common.exception.SynchronisationException (unchecked). The stand-in
// model keeps no back references, so nothing in it gets out of step and it never throws this.
package org.wsmo.common.exception;

public class SynchronisationException extends RuntimeException {
}
