/*
 * Derives a default view name from a request path by putting it under the "screen" directory and,
 * for one-segment paths, under the "home" module as well.
 */
package com.evnorex.cloud.web.common.mvc.velocity.views;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.servlet.RequestToViewNameTranslator;
import org.springframework.web.servlet.view.DefaultRequestToViewNameTranslator;

public class CustomRequestToViewNameTranslator extends DefaultRequestToViewNameTranslator implements RequestToViewNameTranslator {

	private static final String SLASH = "/";
	private String separator = SLASH;
	private static final String PREFIX_STRING = "screen";
	private static final String DEFAULT_MOD_NAME = "home";

	@Override
	protected String transformPath(String lookupPath) {
		String formatPath = super.transformPath(lookupPath);
		// A blank formatted path yields null, so no view name is derived from this request.
		if (StringUtils.isBlank(formatPath)) {
			return null;
		}

		// Example: "user" splits into one segment and becomes "screen/home/user"; "order/list" has
		// two segments and becomes "screen/order/list"; a non-blank path with no segments, such as
		// "/", is returned unchanged.
		String[] paths = StringUtils.split(formatPath, separator);
		if (paths.length == 0) {
			return formatPath;
		} else if (paths.length == 1) {
			return new StringBuilder(PREFIX_STRING).append(separator).append(DEFAULT_MOD_NAME).append(separator).append(paths[0]).toString();
		} else {
			return new StringBuilder(PREFIX_STRING).append(separator).append(formatPath).toString();
		}
	}
}
