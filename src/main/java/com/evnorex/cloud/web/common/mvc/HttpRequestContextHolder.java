/*
 * Keeps per-thread web request details: initContext stores the servlet request, response, lookup
 * path and HTTP method, and splits the path into a module name and module path that the static
 * getters read back on the same thread. The holder is created lazily, so getters called before
 * initContext return null fields instead of failing, and clear drops it between requests.
 */
package com.evnorex.cloud.web.common.mvc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.util.UrlPathHelper;

/**
 * Description: Web请求上下文
 */
public class HttpRequestContextHolder {

	private static final String SLASH = "/";

	private static final String DEFAULT_MOD_NAME = "home";

	private static final String DEFAULT_MOD_PATH = "/";

	private static UrlPathHelper urlPathHelper = new UrlPathHelper();

	/**
	 * Each thread sees only its own CustomRequestInfo, so requests on different threads never
	 * share these values.
	 */
	private final static ThreadLocal<CustomRequestInfo> context = new ThreadLocal<CustomRequestInfo>();

	/*
	 * 初始化HttpRequest请求上下文 app/home/index
	 */
	public static void initContext(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
		String requestUrl = urlPathHelper.getLookupPathForRequest(httpServletRequest);
		CustomRequestInfo request = getRequestInfo();
		request.setRequest(httpServletRequest);
		request.setResponse(httpServletResponse);
		request.setRequestUrl(requestUrl);
		request.setRequestMethod(httpServletRequest.getMethod());

		// With a blank path, the request, response, URL and method are already stored, but this
		// call leaves the module name and path unset.
		if (StringUtils.isBlank(requestUrl)) {
			return;
		}

		// StringUtils.split drops empty tokens, so extra slashes produce no empty segments, and
		// "/" alone gives a zero-length array.
		String[] paths = StringUtils.split(requestUrl, SLASH);

		if (paths.length == 0) {// / 跳转到home/index
			// 设置模块名称
			request.setModuleName(DEFAULT_MOD_NAME);
			request.setModulePath(DEFAULT_MOD_PATH);
		} else if (paths.length == 1) {// /app 跳转到 app/home/index
			request.setModuleName(DEFAULT_MOD_NAME);
			// A single segment keeps the default module and cuts the text from the last dot, so
			// /index.htm gives module path index.
			request.setModulePath(StringUtils.substringBeforeLast(paths[0], "."));
		} else {// /app/push/staPushHist 跳转到 app/push/staPushHist/index
			// 设置模块名称
			request.setModuleName(paths[0]);
			// 设置模块路径
			String modulePath = "";
			// Segments after the first are joined with a trailing slash, then the text from the
			// last dot is cut. For example, /app/user/list.htm gives module app and path
			// user/list, while /app/push/staPushHist has no dot and keeps push/staPushHist/.
			for (int i = 1; i < paths.length; i++) {
				modulePath += (paths[i] + SLASH);
			}
			request.setModulePath(StringUtils.substringBeforeLast(modulePath, "."));
		}
	}

	public static String getModuleName() {
		return getRequestInfo().getModuleName();
	}

	public static String getModulePath() {
		return getRequestInfo().getModulePath();
	}

	public static HttpServletRequest getRequest() {
		return getRequestInfo().getRequest();
	}

	public static HttpServletResponse getResponse() {
		return getRequestInfo().getResponse();
	}

	public static String getRequestUrl() {
		return getRequestInfo().getRequestUrl();
	}

	public static String getRequestMethod() {
		return getRequestInfo().getRequestMethod();
	}

	/**
	 * Creates the holder on first access, so callers never receive a null holder.
	 */
	private static CustomRequestInfo getRequestInfo() {
		CustomRequestInfo requestInfo = context.get();
		if (requestInfo == null) {
			context.set(new CustomRequestInfo());
		}
		return context.get();
	}

	private static class CustomRequestInfo {
		// 模块名称
		private String moduleName;

		// 地址路径
		private String modulePath;

		// HttpServletRequest
		private HttpServletRequest request;
		// HttpServletResponse
		private HttpServletResponse response;

		// 请求url
		private String requestUrl;
		// 请求方法 get|post
		private String requestMethod;

		public String getModuleName() {
			return moduleName;
		}

		public void setModuleName(String moduleName) {
			this.moduleName = moduleName;
		}

		public String getModulePath() {
			return modulePath;
		}

		public void setModulePath(String modulePath) {
			this.modulePath = modulePath;
		}

		public HttpServletRequest getRequest() {
			return request;
		}

		public void setRequest(HttpServletRequest request) {
			this.request = request;
		}

		public HttpServletResponse getResponse() {
			return response;
		}

		public void setResponse(HttpServletResponse response) {
			this.response = response;
		}

		public String getRequestUrl() {
			return requestUrl;
		}

		public void setRequestUrl(String requestUrl) {
			this.requestUrl = requestUrl;
		}

		public String getRequestMethod() {
			return requestMethod;
		}

		public void setRequestMethod(String requestMethod) {
			this.requestMethod = requestMethod;
		}
	}

	/**
	 * Empties this thread's slot, so the next access starts from a new, empty holder.
	 */
	public static void clear() {
		context.set(null);
	}

}
