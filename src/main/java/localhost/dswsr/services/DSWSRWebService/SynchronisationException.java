/*
 * Fault for repository calls that can wrap a cause or message, or carry any fault object, which
 * writeDetails serializes as the detail under the given name.
 */
package localhost.dswsr.services.DSWSRWebService;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class SynchronisationException extends AxisFault 
{
	public Object fault;

	public Object getFault() {return fault;}

	public SynchronisationException() {}

	public SynchronisationException(Exception target) {super(target);}

	public SynchronisationException(String message, Throwable t) {super(message, t);}

	public SynchronisationException(Object fault) {this.fault = fault;}

	/**
	 * With the no-argument or wrapping constructors, fault stays null and null is serialized.
	 */
	public void writeDetails(QName qname, SerializationContext context) throws IOException 
	{context.serialize(qname, null, fault);}

}
