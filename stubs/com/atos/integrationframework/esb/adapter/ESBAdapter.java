// Stand-in for the integration framework's ESB adapter (com.atos.integrationframework): an
// in-process bus running calls on the services that a properties config file names; a manager
// may also be reached in another process over a local socket.
package com.atos.integrationframework.esb.adapter;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.util.config.IFConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Hosts the classes listed in the ESB config file: <code>service.&lt;name&gt;</code> message
 * services, <code>manager.&lt;component&gt;</code> manager services and the <code>gateway</code>
 * class. Each class is created on first use with its no-argument constructor, once per process.
 * A manager given as <code>host:port</code> runs in the process that serves its managers there,
 * as <code>managers.port</code> in that process's config file asks: one line
 * "&lt;component&gt; &lt;method&gt;" a call, answered by one line, the result or "ERROR message".
 */
public class ESBAdapter {

	public enum ExecutionMode {
		SERVER, CLIENT, BOTH
	}

	/** Hosted instances by class name, shared by every adapter of the process. */
	private static final Map<String, Object> instances = new HashMap<String, Object>();

	private final Properties config;

	/** Local ports this process serves its managers on. */
	private static final Set<Integer> servedPorts = new HashSet<Integer>();

	/** A null file name hosts nothing. */
	public ESBAdapter(String configFileName) throws IFException {
		config = configFileName == null ? new Properties() : IFConfig.load(configFileName);
		String port = config.getProperty("managers.port");
		if (port != null) {
			serveManagers(Integer.parseInt(port.trim()));
		}
	}

	/** Runs a method of a hosted message service. */
	public Object invokeService(String service, String method, Object[] params) throws IFException {
		return invoke(hosted("service." + service, "service " + service), method, params);
	}

	/** Runs a no-argument method of a component's manager service. */
	public Object invokeManager(String component, String method) throws IFException {
		String address = config.getProperty("manager." + component);
		if (address != null && address.contains(":")) {
			return invokeRemoteManager(component, address.trim(), method);
		}
		return invoke(hosted("manager." + component, "component " + component), method, null);
	}

	private static Object invokeRemoteManager(String component, String address, String method) throws IFException {
		int colon = address.lastIndexOf(':');
		String answer;
		try (Socket socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true)) {
			out.println(component + " " + method);
			answer = in.readLine();
		} catch (IOException e) {
			throw new IFException("Cannot reach " + component + " at " + address + ": " + e, e);
		}
		if (answer == null || answer.startsWith("ERROR ")) {
			throw new IFException(component + " at " + address + ": " + (answer == null ? "no answer" : answer.substring(6)));
		}
		if (answer.matches("-?\\d+")) {
			return Integer.valueOf(answer);
		}
		return answer.equals("true") || answer.equals("false") ? (Object) Boolean.valueOf(answer) : answer;
	}

	/** Answers manager calls from other processes on the local port, once per process and port. */
	private void serveManagers(int port) throws IFException {
		synchronized (servedPorts) {
			if (servedPorts.contains(port)) {
				return;
			}
			final ServerSocket server;
			try {
				server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			} catch (IOException e) {
				throw new IFException("Cannot serve the managers on port " + port + ": " + e, e);
			}
			servedPorts.add(port);
			Thread thread = new Thread(() -> {
				while (true) {
					try (Socket socket = server.accept();
							BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
							PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true)) {
						String[] call = String.valueOf(in.readLine()).trim().split("\\s+");
						try {
							if (call.length != 2) {
								throw new IFException("Expected <component> <method>");
							}
							out.println(invokeManager(call[0], call[1]));
						} catch (IFException e) {
							out.println("ERROR " + String.valueOf(e.getMessage()).replaceAll("\\s+", " "));
						}
					} catch (IOException e) {
						// the caller went away; the next one is served
					}
				}
			}, "managers on port " + port);
			thread.setDaemon(true);
			thread.start();
		}
	}

	/** The components that have a manager service here, sorted. */
	public List<String> getComponents() {
		List<String> components = new ArrayList<String>();
		for (String key : config.stringPropertyNames()) {
			if (key.startsWith("manager.")) {
				components.add(key.substring("manager.".length()));
			}
		}
		Collections.sort(components);
		return components;
	}

	/** The gateway class name, or null. */
	public String getGateway() {
		String gateway = config.getProperty("gateway");
		return gateway == null ? null : gateway.trim();
	}

	private Object hosted(String key, String what) throws IFException {
		String className = config.getProperty(key);
		if (className == null) {
			throw new IFException("Unknown " + what);
		}
		className = className.trim();
		synchronized (instances) {
			Object instance = instances.get(className);
			if (instance == null) {
				try {
					instance = Class.forName(className).getConstructor().newInstance();
				} catch (InvocationTargetException e) {
					throw new IFException("Cannot create " + className + " for " + what + ": " + e.getCause(), e.getCause());
				} catch (ReflectiveOperationException | LinkageError e) {
					throw new IFException("Cannot create " + className + " for " + what + ": " + e, e);
				}
				instances.put(className, instance);
			}
			return instance;
		}
	}

	/**
	 * Picks the public method by name, argument count and runtime argument types (a null fits any
	 * reference type, a wrapper its primitive), the most specific one if several fit.
	 */
	private static Object invoke(Object target, String name, Object[] params) throws IFException {
		Object[] args = params == null ? new Object[0] : params;
		Method chosen = null;
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && !m.isBridge() && fits(m.getParameterTypes(), args)
					&& (chosen == null || narrower(m.getParameterTypes(), chosen.getParameterTypes()))) {
				chosen = m;
			}
		}
		if (chosen == null) {
			List<String> types = new ArrayList<String>();
			for (Object arg : args) {
				types.add(arg == null ? "null" : arg.getClass().getName());
			}
			throw new IFException("No method " + name + types.toString().replace('[', '(').replace(']', ')') + " on " + target.getClass().getName());
		}
		try {
			chosen.setAccessible(true);
			return chosen.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw new IFException(name + " failed: " + e.getCause(), e.getCause());
		} catch (IllegalAccessException e) {
			throw new IFException("Cannot call " + name + ": " + e, e);
		}
	}

	/** Whether the arguments can be passed as parameters of these types. */
	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (args[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	/** Whether each type can be passed where the other list's type is expected. */
	private static boolean narrower(Class<?>[] types, Class<?>[] than) {
		for (int i = 0; i < types.length; i++) {
			if (!wrap(than[i]).isAssignableFrom(wrap(types[i]))) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> wrap(Class<?> type) {
		return MethodType.methodType(type).wrap().returnType();
	}
}
