package org.aldaza.integrationframework.components.SAM;

import com.atos.integrationframework.exception.IFException;

import hu.miraria.dsd.wsml.SAMException;

import java.io.IOException;

/**
 * Interface of the Manager services for Service Agent Manager component.
 */
public interface ISAMManagerService {

    /**
     * This method is used to shutdown the Service Agent Manager instance. Meaning instance will be undeployed from a deployment
     * container.
     *
     * @return      <code>boolean</code> It is true if the undeployment was
     *              successful, else false.
     * @throws IFException
     *              The component is not in admin mode (methods of the Manager
     *              interface can be called in admin mode only).
     *
     * @throws IllegalStateException
     *              The shutdown operation is only allowed after the component
     *              has gone into inactive state.
     * @throws SAMException
     *              if the deletion of one of towsn destination queue is failed from ServiceMate
     * 
     * @throws IOException
     *              if the clearing of Contact and Service repository was  not succassfully
     */
    public boolean shutdown() throws IFException, IllegalStateException, SAMException, IOException;

    /**
     * @return      <code>boolean</code> It is true if the activation was
     *              successful, else false.
     * @throws IFException
     *              The component is not in admin mode (methods of the Manager
     *              interface can be called in admin mode only).
     */
    public boolean activate() throws IFException;

    /**
     * @return      <code>boolean</code> It is true if the deactivation was
     *              successful, else false.
     * @throws IFException
     *              The component is not in admin mode (methods of the Manager
     *              interface can be called in admin mode only).
     */
    public boolean deactivate() throws IFException;

    /**
     * @return      <code>boolean</code> It is true if the pause operation
     *              was successful, else false.
     * @throws IFException
     *              The component is not in admin mode (methods of the Manager
     *              interface can be called in admin mode only).
     */
    public boolean pause() throws IFException;

    /**
     * @return      <code>boolean</code> It is true if the resume operation
     *              was successful, else false.
     * @throws IFException
     *              The component is not in admin mode (methods of the Manager
     *              interface can be called in admin mode only).
     */
    public boolean resume() throws IFException;

    /**
     * @return      <code>int</code> The status of the component.
     * @throws IFException
     *              The component is not in admin mode (methods of the Manager
     *              interface can be called in admin mode only).
     */
    public int getStatus() throws IFException;
}
