/*
 * Builds the tool map once per request and caches it as a request attribute. Later calls within
 * the same request return that same map, so each tool's init runs only on the first call.
 */
package com.evnorex.cloud.web.common.mvc.velocity.views;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.context.Context;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * 默认的{@link CustomToolBox}实现。<br>
 * 将toolBoxMap中配置的 &lt;tool_box_name, tool_obj&gt; 放入每个请求的工具上下文中，
 * 工具对象若有init(Context, HttpServletRequest)或init(Context)方法则先调用之。<br>
 * 工具上下文以 CUSTOM_TOOL_BOX_CONTEXT_NAME 为名缓存在request中，
 * 在velocity模板中可使用$tool_box_name获取工具对象。
 */
public class DefaultCustomToolBox implements CustomToolBox {

	public final static String CUSTOM_TOOL_BOX_CONTEXT_NAME = "customToolContext";

	private Map<String, Object> toolBoxMap;

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public Map<String, Object> getToolContext(HttpServletRequest request) {
		Map<String, Object> toolContext = (Map<String, Object>) request.getAttribute(CUSTOM_TOOL_BOX_CONTEXT_NAME);
		if (toolContext == null) {

			toolContext = new HashMap<String, Object>();
			if (toolBoxMap != null) {

				for (String key : toolBoxMap.keySet()) {
					Object tool = toolBoxMap.get(key);
					// The two-argument init is preferred; the one-argument form is looked up only
					// when it is absent, so at most one init runs per tool.
					Method initMethod = ClassUtils.getMethodIfAvailable(tool.getClass(), "init", new Class[] { Context.class, HttpServletRequest.class });
					if (initMethod != null) {
						initMethod.setAccessible(true);
						// The VelocityContext wraps the map built so far, so an init sees only
						// tools added before it; with a HashMap that order is unspecified.
						ReflectionUtils.invokeMethod(initMethod, tool, new Object[] { new VelocityContext(toolContext), request });
					} else {
						initMethod = ClassUtils.getMethodIfAvailable(tool.getClass(), "init", new Class[] { Context.class });
						if (initMethod != null) {
							initMethod.setAccessible(true);
							ReflectionUtils.invokeMethod(initMethod, tool, new Object[] { new VelocityContext(toolContext) });
						}
					}

					// The same tool instances from toolBoxMap are reused for every request, so any
					// state that init sets carries over between requests.
					toolContext.put(key, tool);
				}
			}

			// An empty map is cached as well when toolBoxMap is null, so later calls in this
			// request skip the build.
			request.setAttribute(CUSTOM_TOOL_BOX_CONTEXT_NAME, toolContext);
		}
		return toolContext;
	}

	public void setToolBoxMap(Map<String, Object> toolBoxMap) {
		this.toolBoxMap = toolBoxMap;
	}

}
