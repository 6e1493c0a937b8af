/*
 * Plain holder for an ontology's name, digXml text and prolog text.
 */
package hu.miraria.dsd.wsml;

public class AboutOnto 
{
	public AboutOnto() {}
	public String name;
    public String digXml;
    public String prolog;

}
