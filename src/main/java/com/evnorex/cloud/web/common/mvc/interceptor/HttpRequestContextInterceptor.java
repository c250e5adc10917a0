/*
 * Spring MVC interceptor that sets up the request context before a handler runs and clears it
 * after the request completes. preHandle and afterCompletion must stay paired so each request's
 * context is set at its start and removed at its end.
 */
package com.evnorex.cloud.web.common.mvc.interceptor;

import com.evnorex.cloud.web.common.mvc.HttpRequestContextHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 初始化与清理Web请求上下文{@link HttpRequestContextHolder}，
 * 视图解析和$tile渲染依赖该上下文
 */
public class HttpRequestContextInterceptor extends MvcInterceptor {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		HttpRequestContextHolder.initContext(request, response);
		// Returning true lets the handler chain continue. Returning false would stop the request
		// here.
		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
		// Clearing here undoes the initContext call made in preHandle.
		HttpRequestContextHolder.clear();
	}

	@Override
	public int order() {
		return 0;
	}

}
