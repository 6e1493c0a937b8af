// Stand-in for the integration framework's settings (com.atos.integrationframework); also reads
// the stand-in's properties config files.
package com.atos.integrationframework.util.config;

import com.atos.integrationframework.exception.IFConfigurationException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class IFConfig {

	private static final IFConfig instance = new IFConfig();

	public static IFConfig getInstance() {
		return instance;
	}

	/**
	 * Always false: the stand-in has no remote transport for messages, every message call runs on a
	 * service hosted in this process.
	 */
	public boolean isRoutingToServer() {
		return false;
	}

	/** Reads a properties config file. */
	public static Properties load(String fileName) throws IFConfigurationException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(fileName)) {
			properties.load(in);
		} catch (IOException e) {
			throw new IFConfigurationException("Cannot read config file " + fileName + ": " + e);
		}
		return properties;
	}
}
