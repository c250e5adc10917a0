/*
 * Reports the local machine's host name and IP address through InetAddress.getLocalHost, turning a
 * failed lookup into an unchecked exception.
 */
package com.evnorex.cloud.core.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 
 * Func：主机信息获取
 * 
 */
public class HostUtil {
	/** 主机名 */
	public final static String getHostName() {

		try {
			InetAddress ia = InetAddress.getLocalHost();

			return ia.getHostName();
		} catch (UnknownHostException e) {
			// Wrapping spares callers checked handling, and the original cause is kept.
			throw new RuntimeException(e);
		}
	}

	/** 主机IP地址 */
	public final static String getHostAddress() {

		try {
			InetAddress ia = InetAddress.getLocalHost();
			return ia.getHostAddress();
		} catch (UnknownHostException e) {
			throw new RuntimeException(e);
		}
	}
}
