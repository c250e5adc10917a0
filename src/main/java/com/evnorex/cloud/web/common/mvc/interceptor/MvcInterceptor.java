/*
 * Abstract base for Spring MVC handler interceptors, each of which must report an integer order.
 */
package com.evnorex.cloud.web.common.mvc.interceptor;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * MVC拦截器基类
 */
public abstract class MvcInterceptor extends HandlerInterceptorAdapter {

	public abstract int order();

}
