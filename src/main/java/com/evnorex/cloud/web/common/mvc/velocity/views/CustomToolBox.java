/*
 * Contract for building a map of named objects from an HTTP request.
 */
package com.evnorex.cloud.web.common.mvc.velocity.views;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface CustomToolBox {
    public Map<String, Object> getToolContext(HttpServletRequest request);
}
