/*
 * Checked exception findServices throws when a goal cannot be split further.
 */
package org.aldaza.iit.scf;

public class GoalExecutorException extends Exception {

	private static final long serialVersionUID = -5577671745689312198L;
	
}
