/*
 * Message operations of a wrapper: sending text or an object between named parties, and storing or
 * reading data per sender.
 */
package org.aldaza.SecurityWrapper;

public interface ISecurityWrapperMessageService {
	public SecureMessage sendMessage(String from, String to, Object mesg);
	public SecureMessage sendMessage(String from, String to, String mesg, Object[] params);
	public Object getData(String from);
	public void setData(String from, Object[] params);
}
