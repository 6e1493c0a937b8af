/*
 * JAX-RPC service contract that yields the DSWSR_WebService port, either at its default address or
 * at a given URL.
 */
package localhost.dswsr.services.DSWSRWebService;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface DSWSR_WebServiceService extends Service 
{
	public String getDSWSRWebServiceAddress();
	public DSWSR_WebService getDSWSRWebService() throws ServiceException;
	public DSWSR_WebService getDSWSRWebService(URL portAddress) throws ServiceException;

}
