/*
 * Holds a numeric security error code and turns it into a text label by indexing the description
 * array with the code minus one.
 */
package org.aldaza.SecurityWrapper;

/**
 * Codes outside 1..3 describe themselves as "Unidentified error", e.g. code 100.
 */
public class ALDAZASecurityError {
	int code = 0;
	Object[] data;

	static final int ERROR_1 = 1;
	static final int ERROR_2 = 2;
	static final int ERROR_3 = 3;


	static final String CodeDescriptions[] = {"ERROR_1", "ERROR_2", "ERROR_3"};

	ALDAZASecurityError(int errorCode) { code = errorCode;}

	public String toString() {
		// Code 1 maps to index 0. The upper bound uses the array length, so adding a label widens
		// the valid range.
		if (code >= 1 && code <= CodeDescriptions.length)
			return CodeDescriptions[code - 1];
		else
			return "Unidentified error";
	}
		
}
