/*
 * Method interceptor for repository calls that also supplies order() for sorting.
 */
package com.evnorex.cloud.core.dal.common.interceptor;

import org.aopalliance.intercept.MethodInterceptor;

public interface DalInterceptor extends MethodInterceptor {
	public int order();
}
