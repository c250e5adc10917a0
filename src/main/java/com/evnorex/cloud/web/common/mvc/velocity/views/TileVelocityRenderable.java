/*
 * Lets a template build and render an embedded tile through chained calls such as setTemplate and
 * setParameter followed by render. Pending parameters live in the top frame of a stack. render
 * pushes a fresh frame while the tile executes, so nested tile calls inside the tile's template
 * fill their own frame, then clears the caller's frame even on failure. Execution asks the
 * "viewResolver" bean for a "tile:" view, renders it into a request attribute and returns that
 * text.
 */
package com.evnorex.cloud.web.common.mvc.velocity.views;

import com.evnorex.cloud.web.common.mvc.HttpRequestContextHolder;
import com.evnorex.cloud.web.common.mvc.MVCConstant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.Assert;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

/**
 * 模块/组件/模板渲染组件。<br>
 * 在velocity中通过$tile调用。<br>
 */
public class TileVelocityRenderable implements CustomRenderable, ApplicationContextAware, MVCConstant {

	private static final Logger logger = LoggerFactory.getLogger(TileVelocityRenderable.class);

	private Stack<TileParameters> tileParameterStack = new Stack<TileParameters>();

	private ApplicationContext applicationContext;

	/**
	 * 设置组件所使用的模板
	 * 
	 * @param template
	 *            模板路径，相对于视图前缀下的tile/目录
	 */
	public TileVelocityRenderable setTemplate(String template) {
		// A blank template makes Assert throw IllegalArgumentException before the current frame is
		// touched.
		Assert.hasText(template);
		TileParameters params = getTileParameters();
		params.template = template;
		Assert.hasText(params.template, "$tile.setTemplate(" + template + ")-module name should not be null!");
		return this;
	}

	/**
	 * 设置组件参数
	 * 
	 * @param name
	 *            参数名称
	 * @param value
	 *            参数值
	 */
	public TileVelocityRenderable setParameter(String name, Object value) {
		TileParameters params = getTileParameters();
		params.put(name, value);
		return this;
	}

	/**
	 * 设置组件参数的map. <br>
	 * map中的参数全部加入组件参数中，在{@link #execute(HttpServletRequest, HttpServletResponse, Object...)}
	 * 中直接添加到ModelAndView的model中。
	 * 
	 * @param paramMap
	 *            参数map
	 */
	public TileVelocityRenderable setParameters(Map<String, Object> paramMap) {
		TileParameters params = getTileParameters();
		params.putAll(paramMap);

		return this;
	}

	public String render() {
		TileParameters params = getTileParameters();

		// 当前的线程的request和response
		HttpServletRequest httpRequest = HttpRequestContextHolder.getRequest();
		HttpServletResponse httpResponse = HttpRequestContextHolder.getResponse();
		// Request and response come from HttpRequestContextHolder rather than from arguments, as a
		// template call has neither.
		return (String) this.render(httpRequest, httpResponse, params);
	}

	/**
	 * 渲染并获取结果
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param params
	 *            组件参数
	 * @return 渲染后的内容
	 */
	protected Object render(HttpServletRequest request, HttpServletResponse response, TileParameters params) {
		// Render without a prior setTemplate fails here, since each render clears the template.
		Assert.hasText(params.template, "Tile did not set template");
		Object returnContent = null;
		try {
			if (logger.isDebugEnabled() && params.template != null) {
				logger.debug("Rendering tile: template=" + params.template);
			}
			try {
				// 为嵌套的$tile调用提供新的参数，避免覆盖当前参数
				tileParameterStack.push(new TileParameters());
				returnContent = this.execute(request, response, params.getTemplate(), params);
			} finally {
				tileParameterStack.pop();
			}
		} catch (Exception e) {
			// Checked exceptions are wrapped in RuntimeException, as render() cannot declare them.
			throw new RuntimeException(e);
		} finally {
			// The frame is cleared whether or not rendering succeeded, so the next tile call
			// starts with no template and no parameters.
			params.template = null;
			params.clear();

		}
		// A null result becomes an empty string, so the template outputs nothing instead of a
		// null.
		return returnContent == null ? "" : returnContent;
	}

	/**
	 * 根据组件名执行渲染操作
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param objects
	 *            渲染参数，其中第一个参数(objects[0]) 为组建的模板路径String.class类型，第二个参数(objects[1]) 为渲染时的组件参数Map.class<String,?>类型
	 * @return 组件被渲染后的String类型结果
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object execute(HttpServletRequest request, HttpServletResponse response, Object... objects) {

		try {

			if (logger.isDebugEnabled()) {
				logger.debug("Bound request context to thread: " + request);
			}

			// objects must hold exactly a template path String and a parameter Map; anything else
			// is rejected.
			if (objects == null || objects.length != 2)
				throw new RuntimeException(" invalidator param for TemplateCompoent !");

			String fileName = (String) objects[0];
			Map tileParam = (Map) objects[1];

			// The "tile:" prefix makes CustomVelocityViewResolver build a view without layout,
			// whose doRender stores its output in the request attribute read below.
			ModelAndView mv = new ModelAndView("tile:" + fileName).addAllObjects(tileParam);

			// 解析视图
			View view = this.resolveViewName(mv, LocaleContextHolder.getLocale());

			if (logger.isDebugEnabled()) {
				logger.debug("Rendering view [" + view + "]");
			}
			view.render(mv.getModel(), request, response);

			// Reads the text stored by CustomVelocityToolboxView's tile-mode doRender during the
			// render call above.
			return request.getAttribute("_component_placeholder_");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		} catch (Error err) {
			throw new RuntimeException("Handler processing failed", err);
		} finally {
			// 删除 request 中的组件渲染结果
			if (logger.isDebugEnabled()) {
				logger.debug("Cleared thread-bound request context: " + request);
			}
			// Removing the attribute keeps this tile's output from being read by a later or
			// enclosing tile.
			request.removeAttribute("_component_placeholder_");
		}
	}

	protected View resolveViewName(ModelAndView mv, Locale locale) throws Exception {

		// The resolver is fetched by the name "viewResolver" on each call.
		ViewResolver viewResolver = applicationContext.getBean("viewResolver", ViewResolver.class);
		return viewResolver.resolveViewName(mv.getViewName(), locale);
	}

	/**
	 * Find or create a Map for tile attributes.
	 */
	protected TileParameters getTileParameters() {
		// Creates the bottom frame on first use, so setter calls before any render have a map to
		// fill.
		if (this.tileParameterStack.isEmpty()) {
			this.tileParameterStack.push(new TileParameters());
		}
		return this.tileParameterStack.peek();
	}

	/**
	 * A raw HashMap of tile parameters with an initial capacity of 4; the template path is held in
	 * a field beside the map entries.
	 */
	protected static class TileParameters extends HashMap {

		private static final long serialVersionUID = 3256721796996084529L;
		private String template;

		public TileParameters() {
			super(4);
		}

		public String getTemplate() {
			return this.template;
		}

		public void setTemplate(String template) {
			this.template = template;
		}

	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;

	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

}
