package org.aldaza.iit.scf;

public class Context {
	
	private int dummyCounter = 0;
	
	public boolean isUserInputRequired() {
		//here we should return TRUE if user input is required to make decision or FALSE if not.
		dummyCounter++;
		// Only the second call returns true; every other call returns false.
		switch(dummyCounter) {
		default:
			return false;
		case 2:
			return true;
		}
	}

}
