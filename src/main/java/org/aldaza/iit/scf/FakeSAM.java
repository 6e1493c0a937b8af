/*
 * Stands in for a service matcher with scripted answers. match returns a single match with id
 * "Service1" only on the second, fourth and fifth calls to this instance, counted in dummyCounter,
 * and null on every other call. The selection helpers pick the first entry offered, requestInput
 * hands the context back unchanged, and createContext returns a fresh Context. createGoal reads
 * the goal file named by the static path and file name into a buffer, and main redirects standard
 * output to a log named after that file.
 */
package org.aldaza.iit.scf;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import org.aldaza.integrationframework.components.SAM.ServiceMatch;

public class FakeSAM {

	public void createGoal() {
		
		BufferedReader in = null;
		try {
		  FileReader fr = new FileReader(FilePath + FileName);
		  in = new BufferedReader(fr);
		  
		  String line = null;
		  StringBuffer buffer = new StringBuffer();
		  // Reads to end of file, appending each line plus '\n'. A read error is printed, and the
		  // reader is still closed in finally.
		  do {
			  line = in.readLine();
			  if(line!=null) {
				  buffer.append(line).append('\n');
			  }
		  } while(line!=null);
		  
		} catch (IOException ioe) {
		   ioe.printStackTrace();
		} finally {
		  if(in!=null) try { in.close(); } catch(IOException ioe) { ioe.printStackTrace(); }
		}		
	}

	private int dummyCounter = 0;
	
	public ServiceMatch[] match(String sessionId, String goal) {
		
		// First call makes the counter 1 and returns null; the second makes it 2 and returns one
		// match.
		dummyCounter++;
		
		ServiceMatch[] services = null;
		
		switch(dummyCounter) {
		case 2:
		case 4:
		case 5:
			services = new ServiceMatch[1];
			services[0] = new ServiceMatch();
			services[0].setId("Service1");
			break;
		default:
			break;
		}

		return services;
		
	}
	
	

	public String select(String[] services) {
		
		// A null array throws NullPointerException here; an empty one yields null.
		if(services.length>0) {
			return services[0];
		}
		else return null;
		
		
	}
	
	private static String FilePath = "C:\\ontotext\\InfraWebs\\WP5\\Composer\\run-time\\";
	private static String FileName = "FlightCarHotel_Goal.wsml";
	
    public static void main(String[] args) {
    	
		try {
			// false opens the log for overwrite, so each run replaces the previous log. If opening
			// fails, output stays on the console.
			System.setOut(new PrintStream(new FileOutputStream(FileName + ".log", false)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    	
    }

	public Context requestInput(Context context) {
		
		//here we should render successfully executed services as well as current context. Among with alternative branches of execution (if any to select or re-try option).
		//after user is doing her selection the updated context should be returned
		return context;
	}

	public String selectService(Context context,
			ServiceMatch[] alternatives) {
		// An empty array throws ArrayIndexOutOfBoundsException.
		return alternatives[0].getId();
	}

	public Context createContext(
			ArrayList<ServiceSelection> newServicesAndAlternatives) {
		return new Context();
	}

}
