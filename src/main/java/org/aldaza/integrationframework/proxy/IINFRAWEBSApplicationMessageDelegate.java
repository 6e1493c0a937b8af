package org.aldaza.integrationframework.proxy;

/**
 * Marker interface for ALDAZA application-level messages.
 * 
 */
public interface IINFRAWEBSApplicationMessageDelegate {}
