/*
 * Goal description holder: inherits the service fields and adds a file field.
 */
package hu.miraria.dsd.wsml;

public class AboutGoal extends AboutWS 
{
	public AboutGoal() {}	
	public String file;
}
