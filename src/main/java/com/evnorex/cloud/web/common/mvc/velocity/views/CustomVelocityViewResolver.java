/*
 * Resolves view names into CustomVelocityToolboxView instances and sets each view's template URL
 * and layout mode. A name starting with "tile:" gives a view without layout whose URL sits under
 * the "tile/" directory. Any other name gives a layout view whose URL is built from the module
 * name and module path that HttpRequestContextHolder supplies, not from the view name, so the
 * cache key includes them too.
 */
package com.evnorex.cloud.web.common.mvc.velocity.views;

import com.evnorex.cloud.web.common.mvc.HttpRequestContextHolder;

import java.util.Locale;

import org.springframework.util.StringUtils;
import org.springframework.web.servlet.view.AbstractUrlBasedView;
import org.springframework.web.servlet.view.velocity.VelocityViewResolver;

/**
 * 自定义VelocityViewResolver，配置系统按照去掉前缀的URL模板进行搜寻。<br>
 * 指定默认的布局URL
 */
public class CustomVelocityViewResolver extends VelocityViewResolver {

	private static final String PREFIX_STRING = "screen";
	private static final String SLASH = "/";

	private String layoutUrl;
	private String layoutKey;
	private String screenContentKey;

	@Override
	protected Class<?> requiredViewClass() {
		return CustomVelocityToolboxView.class;
	}

	@Override
	protected AbstractUrlBasedView buildView(String viewName) throws Exception {
		// The cast holds because requiredViewClass makes the superclass build
		// CustomVelocityToolboxView instances.
		CustomVelocityToolboxView view = (CustomVelocityToolboxView) super.buildView(viewName);
		configView(view);

		// "tile:" views are rendered without layout
		String typePrefix = "";
		String viewNameStr = viewName;
		if (StringUtils.hasText(viewNameStr) && viewNameStr.startsWith("tile:")) {
			viewNameStr = viewNameStr.substring("tile:".length());
			view.setLayout(false);
			typePrefix = "tile";
		} else
			view.setLayout(true);

		String url = "";
		if (StringUtils.hasText(typePrefix)) {
			// Example: prefix "/templates/" and view "tile:nav.vm" give "/templates/tile/nav.vm";
			// no suffix is added, so the tile name carries its own extension.
			url = new StringBuilder().append(getPrefix()).append(typePrefix).append(SLASH).append(viewNameStr).toString();
		} else {
			// Example: prefix "/templates/", module "order", module path "list" and suffix ".vm"
			// give "/templates/screen/order/list.vm".
			url = new StringBuilder().append(getPrefix()).append(PREFIX_STRING).append(SLASH).append(HttpRequestContextHolder.getModuleName()).append(SLASH).append(HttpRequestContextHolder.getModulePath())
					.append(getSuffix()).toString();
		}
		view.setUrl(url);
		return view;

	}

	@Override
	protected Object getCacheKey(String viewName, Locale locale) {
		// 非tile视图的模板路径取自当前请求的模块名称与路径，缓存键须包含二者
		if (viewName.startsWith("tile:"))
			return viewName;
		// Example: view "order" in module "order" with path "list" is cached under
		// "order/order/list", so each module path gets its own cached view.
		return viewName + SLASH + HttpRequestContextHolder.getModuleName() + SLASH + HttpRequestContextHolder.getModulePath();
	}

	/**
	 * Only resolver settings that were set replace the view's defaults.
	 */
	private void configView(CustomVelocityToolboxView view) {
		if (layoutUrl != null)
			view.setLayoutUrl(layoutUrl);
		if (layoutKey != null)
			view.setLayoutKey(layoutKey);
		if (screenContentKey != null)
			view.setScreenContentKey(screenContentKey);

	}

	public void setLayoutUrl(String layoutUrl) {
		this.layoutUrl = layoutUrl;
	}

	public void setLayoutKey(String layoutKey) {
		this.layoutKey = layoutKey;
	}

	public void setScreenContentKey(String screenContentKey) {
		this.screenContentKey = screenContentKey;
	}

}
