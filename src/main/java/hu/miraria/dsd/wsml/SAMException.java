/*
 * Checked exception for SAM failures, with a message and an optional cause.
 */
package hu.miraria.dsd.wsml;

public class SAMException extends Exception {

	public SAMException(String msg) {
		super(msg);
	}

	public SAMException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
