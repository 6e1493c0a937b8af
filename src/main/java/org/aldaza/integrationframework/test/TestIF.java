package org.aldaza.integrationframework.test;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;

import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.MessageObject;
import de.dalletro.aldaza.OM.Types.MessageType;
import de.dalletro.aldaza.OM.Types.ObjectStatus;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.SenderType;

import hu.miraria.dsd.wsml.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.components.SAM.DiscoveryResult;
import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;
import org.aldaza.integrationframework.delegate.OM.OMMessageDelegate;
import org.aldaza.integrationframework.delegate.SAM.SAMMessageDelegate;
import org.aldaza.integrationframework.delegate.SIR.SIRMessageDelegate;

/**
 * Test class to demonstrate generated interfaces usage.
 * 
 */
public class TestIF {
    // Logger
    private static Log log = LogFactory.getLog(TestIF.class);
    /**
     * The timer's thread is a daemon, so it does not keep the JVM alive after main returns.
     */
    protected Timer timer = new Timer(true);
    /**
     * Set only at the end of the constructor, after connector setup succeeded; null until then and
     * replaced by each new TestIF.
     */
    protected static TestIF instance = null;
    protected IFConnector ifconnector = null;
    protected boolean keepAlive = false;
    protected static long initialTime = 0;

    /**
     * Constructor.
     * 
     * @param ifconnectorConfigFilename
     *            - config file name managed by the connector
     * @param muleEsbClientConfigFilename
     *            - config file name managed by mule
     * @throws IFException
     */
    protected TestIF(String ifconnectorConfigFilename, String muleEsbClientConfigFilename) throws IFException {
        log.info("Using ifconnectorConfigFileName:" + ifconnectorConfigFilename + " and muleEsbConfigFileName:" + muleEsbClientConfigFilename);
        // Setup must precede getInstance below. Either property may be unset, in which case null
        // is passed on.
        INFRAWEBSIFConnector.setup(ifconnectorConfigFilename, muleEsbClientConfigFilename, ESBAdapter.ExecutionMode.CLIENT);
        ifconnector = INFRAWEBSIFConnector.getInstance();
        instance = this;
    }

    /**
     * Returns the most recently constructed TestIF, or null if none was built.
     */
    public static TestIF getInstance() {
        return instance;
    }

    /**
     * To be used when the application is meant to run continuously. Keeps
     * the main thread alive while <code>keepAlive</code> is true.
     * 
     * @param keepAlive
     *            true if it should keep alive
     */
    public void runApplication(boolean keepAlive) {
        this.keepAlive = keepAlive;
        // With false this returns at once; with true it sleeps in 5000 ms steps until the field is
        // cleared, and an interrupt prints a trace and ends the loop.
        while (this.keepAlive) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public boolean shutdownApplication(int seconds) {
        // The delay in milliseconds is int arithmetic: 30 seconds gives 30000. A negative result
        // makes Timer.schedule throw IllegalArgumentException.
        this.timer.schedule(new ShutdownTask(), seconds * 1000);
        return true;
    }

    /**
     * Main start method.
     * 
     * @param args
     *            - no args expected
     */
    public static void main(String[] args) {
        try {
            log.info("Start of testIF");

            // read config files from system properties
            String ifconnectorConfigFilename = System.getProperty("application.ifconnector.configfilename");
            String muleEsbClientConfigFilename = System.getProperty("application.muleesb.configfilename");

            // This local variable shadows the static field; the constructor sets that field
            // itself.
            TestIF instance = new TestIF(ifconnectorConfigFilename, muleEsbClientConfigFilename);
            // runExamples catches every exception, so only an IFException from setup reaches the
            // catch here.
            instance.runExamples();
        } catch (IFException e) {
            log.error("Error in test", e);
        }
    }

    public void runExamples() {
        try {
            log.info("Start running examples");
            askPressKey("Press any key to start demo ...");
            // Runs in sequence; an exception in the DSWSR example skips the SAM example.
            SendAMessageToDSWSR();
            SendAMessageToSAM();

            log.info("End running examples");
        } catch (Exception e) {
            log.error("Error running examples", e);
        }
    }

    /**
     * This method goal is to let the user enter a key to continue testing
     */
    private void askPressKey(String message) {

        try {
            System.out.println(message);
            // Reads one byte; the rest of a typed line, including its line ending, stays buffered
            // and can satisfy the next prompt without waiting. At end of input it returns at once.
            System.in.read();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // EXAMPLE SENDING A MESSAGE TO SIR
    private void SendAMessageToSIR() throws IFException {
        log.info("***SendAMessageToSIR start***");
        askPressKey("***SendAMessageToSIR. Press any key to continue ... ");

        SIRMessageDelegate messageInterface = (SIRMessageDelegate) ifconnector.getAppMessageInterface(SIRMessageDelegate.class);
        // Send an application-level message (remote)
        log.info("***SendAMessageToSIR ***");
        // params
        String message = "http://city.example/services/cityAuthority/wasteTaxPaymentService#";

        log.info("***Message sent: " + message);

        // response
        HashMap response = messageInterface.iSIR_describeNFP(message);

        // print response contents
        Iterator it = response.keySet().iterator();
        // HashMap iteration order is unspecified, so entries print in no fixed order.
        while (it.hasNext()) {
            Object key = it.next();
            System.out.println(key + " - " + response.get(key));
        }

        log.info("***SendAMessageToSIR Response received: " + response);

        askPressKey("*** FINISHED SendAMessageToSIR example. Press any key to continue ... ");
    }

    // EXAMPLE SENDING A MESSAGE TO DSWSR
    private void SendAMessageToDSWSR() throws IFException, RemoteException, IllegalStateException {

        log.info("***SendAMessageToDSWSR***");
        askPressKey("*** SendAMessageToDSWSR example. Press any key to continue ... ");

        DSWSRMessageDelegate messageInterface = (DSWSRMessageDelegate) ifconnector.getAppMessageInterface(DSWSRMessageDelegate.class);

        String sID = "http://www.project.example/ontologies/egovernment/taxOffice";
        String oID = "http://www.project-eu.example/sfs/ontologies/booking";
        String wsID = "http://www.project-eu.example/sfs/webservices/EuroCARWS";

        log.info("***ONTOLOGY IRI sent: " + oID);
        // Get Ontology
        String o = messageInterface.iDSWSR_getOntology(oID);
        log.info("***Message received: \n" + o);

        // GetWebService
        log.info("***WEBSERVICE IRI sent: " + wsID);
        String ws = messageInterface.iDSWSR_getWebService(wsID);
        log.info("***Message received: \n" + ws);

        askPressKey("*** WEBSERVICE RECEIVED SendAMessageToDSWSR example. Press any key to continue ... ");

        // ListOntologies
        String[] list = messageInterface.iDSWSR_listOntologies();
        if (list != null) {
            log.info("***List of Ontologies: " + list.length);
            for (int i = 0; i < list.length; i++) {
                log.info("*** " + i + " result: " + list[i]);
            }
        }

        // ListWebServices
        String[] listWS = messageInterface.iDSWSR_listWebServices();
        if (listWS != null) {
            log.info("***List of Services: " + listWS.length);
            for (int i = 0; i < listWS.length; i++) {
                log.info("*** " + i + " result: " + listWS[i]);
            }
        }

        askPressKey("*** FINISHED SendAMessageToDSWSR example. Press any key to continue ... ");
    }

    // EXAMPLE SENDING A MESSAGE TO SAM
    private void SendAMessageToSAM() throws IFException, FileNotFoundException, IOException {
        log.info("***SendAMessageToSAM start***");
        askPressKey("***SendAMessageToSAM example. Press any key to continue ... ");
        SAMMessageDelegate messageInterface = (SAMMessageDelegate) ifconnector.getAppMessageInterface(SAMMessageDelegate.class);

        // init message.
        log.info("***SendAMessageToSAM SAM_INIT() ***");
        // The agent id returned by init is only logged here.
        String agentId = messageInterface.iSAM_init();

        log.info("AgentId: " + agentId);

        // discovery message.
        askPressKey("***SendAMessageToSAM DISCOVERY. Press any key to continue ... ");
        String goalFile = System.getProperty("application.goaltemplate.filename", "D:/user/workspace/aldaza/demo/sfs/goals/carRentalGoalTemplate.wsml");
        System.out.println("=============DISCOVERY TEST===========================");
        Utils.readFile(goalFile);

        askPressKey("*** FINISHED SendAMessageToSAM example. Press any key to continue ... ");
    }

    public static void printResult(DiscoveryResult result) {

    }

    // EXAMPLE SENDING A MESSAGE TO OM
    private void SendAMessageToOM() throws IFException, RemoteException, IllegalStateException {
        log.info("***SendAMessageToOM start***");
        askPressKey("***SendAMessageToOM. Press any key to continue ... ");

        OMMessageDelegate messageInterface = (OMMessageDelegate) ifconnector.getAppMessageInterface(OMMessageDelegate.class);
        log.info("***SendAMessageToOM ***");

        // One object announcing an added ontology, sent as a NewOrModifiedObjects message from a
        // DSWSRepository sender.
        MessageObject obj1 = new MessageObject();
        obj1.setStatus(ObjectStatus.added);
        obj1.setType(ObjectType.ontology);
        obj1.setIri("http://city.example/services/cityAuthority/wasteTaxPaymentService#");

        MessageObject[] objects = { obj1 };

        Message message = new Message();
        message.setType(MessageType.NewOrModifiedObjects);
        message.setSenderURI("http://example.com");
        message.setSenderType(SenderType.DSWSRepository);
        message.setObjects(objects);

        log.info("***Message sent: ");
        boolean b = false;
        // Returns the OM component's acknowledgement; false is logged as it is.
        b = messageInterface.iOM_newOrModifiedObjects(message);
        log.info("***Message received by OM component: " + b);

        askPressKey("*** FINISHED SendAMessageToOM example. Press any key to continue ... ");
    }

    /**
     * Task that shuts down the application when run by the timer.
     */
    protected class ShutdownTask extends TimerTask {
        @Override
        public void run() {
            System.out.println("Shutdown application");
            // Ends the whole JVM, including any keepAlive loop.
            System.exit(0);
        }
    }
}
