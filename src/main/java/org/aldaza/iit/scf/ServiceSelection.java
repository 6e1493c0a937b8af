/*
 * Holds a chosen service id and the ids of the other offered services. The constructor copies
 * every entry not equal to the selected id into the alternatives, and the state queries return
 * fixed answers.
 */
package org.aldaza.iit.scf;

import java.util.ArrayList;

public class ServiceSelection {

	private String selectedService;
	private ArrayList<String> alternativeServices = new ArrayList<String>();

	public ArrayList getAlternativeServices() {
		return alternativeServices;
	}

	public String getSelectedService() {
		return selectedService;
	}

	public boolean isExecuted() {
		return true;
	}

	public void setState(int state) {
		
	}

	public ServiceSelection(String selectedService, String[] allServices) {
		this.selectedService = selectedService;
		for (int i = 0; i < allServices.length; i++) {
			if (!allServices[i].equals(selectedService))
				alternativeServices.add(allServices[i]);
		}
	}

	public int getState() {
		return 0;
	}

	public boolean isWaiting() {
		return true;
	}

	public boolean isFailed() {
		return true;
	}

}
