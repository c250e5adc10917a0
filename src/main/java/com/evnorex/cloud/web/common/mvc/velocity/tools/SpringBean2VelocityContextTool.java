/*
 * Copies each entry of a configured name-to-object map into a Velocity context when init is
 * called, so every mapped object becomes a template variable under its key; the request argument
 * is not read.
 */
package com.evnorex.cloud.web.common.mvc.velocity.tools;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * spring中的object对象加入velocity的context中<br>
 * 在spring中注册该类组件，如：
 * <pre>
 *    &lt;bean id="springVelocityContext" class="....SpringBean2VelocityContextTool" scope="request"&gt;
 *		&lt;property name="sourceBeansMap"&gt;
 *			&lt;map&gt;
 *				&lt;entry key="urlUtils" value-ref="urlUtils" /&gt;
 *			&lt;/map&gt;
 *		&lt;/property&gt;
 *	  &lt;/bean&gt;
 * </pre>
 * 注意：在spring中，注册scope="request"，保证每次请求都会以新实例的形式注入。 
 * 
 */
public class SpringBean2VelocityContextTool {

	private Map<String, Object> sourceBeansMap;

	public void init(Context velocityContext, HttpServletRequest request) throws Exception {
		// sourceBeansMap must be set before init, or keySet() throws a NullPointerException; a key
		// already in the context is overwritten by the mapped object.
		for (String beanName : sourceBeansMap.keySet()) {
			velocityContext.put(beanName, sourceBeansMap.get(beanName));
		}
	}

	public Map<String, Object> getSourceBeansMap() {
		return sourceBeansMap;
	}

	public void setSourceBeansMap(Map<String, Object> sourceBeansMap) {
		this.sourceBeansMap = sourceBeansMap;
	}

}
