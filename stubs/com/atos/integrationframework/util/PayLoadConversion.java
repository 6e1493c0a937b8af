// Stand-in for the integration framework's payload conversion (com.atos.integrationframework).
package com.atos.integrationframework.util;

import java.util.Collection;

public class PayLoadConversion {

	/** Turns a String[], Object[] or Collection reply into a String[]; null stays null. */
	public static String[] convertToStringArray(Object payload) {
		if (payload == null || payload instanceof String[]) {
			return (String[]) payload;
		}
		Object[] items;
		if (payload instanceof Collection) {
			items = ((Collection<?>) payload).toArray();
		} else if (payload instanceof Object[]) {
			items = (Object[]) payload;
		} else {
			throw new IllegalArgumentException("Cannot convert " + payload.getClass().getName() + " to String[]");
		}
		String[] result = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			result[i] = items[i] == null ? null : items[i].toString();
		}
		return result;
	}
}
