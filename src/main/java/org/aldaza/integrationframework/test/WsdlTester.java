/*
 * Console check that parses the WSDL document at a given URL with the Axis WSDL parser, printing
 * the URL first.
 */
package org.aldaza.integrationframework.test;

import org.apache.axis.wsdl.gen.Parser;

public class WsdlTester {

  Parser wsdlParser;
  
  public WsdlTester(String wsdlURL) {
    wsdlParser=new Parser();
    wsdlParser.setTimeout(new Integer(150000).intValue());
    System.out.println("Reading WSDL document from '"+wsdlURL+"'");
    try {
      wsdlParser.run(wsdlURL);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void main(String[] args) {
    new WsdlTester("http://localhost:9090/axis/services/EurotCARWS?wsdl");
  }

}
