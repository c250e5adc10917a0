/*
 * Renders Velocity templates in one of two modes chosen per view by the isLayout flag. In layout
 * mode the screen template is merged first, its output is stored in the context under the screen
 * content key, and a layout template is then merged into the response. In tile mode the template
 * output is not written to the response; it is stored in the request attribute
 * "_component_placeholder_" for TileVelocityRenderable.execute to read. Before either mode runs,
 * renderMergedTemplateModel builds the context from the model, tools, every CustomRenderable bean
 * and the entries of a CustomToolBox.
 */
package com.evnorex.cloud.web.common.mvc.velocity.views;

import com.evnorex.cloud.web.common.mvc.MVCConstant;

import java.io.StringWriter;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.event.EventCartridge;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.tools.view.ViewToolContext;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContextException;
import org.springframework.web.servlet.view.velocity.VelocityToolboxView;

public class CustomVelocityToolboxView extends VelocityToolboxView implements MVCConstant {

    /**
     * True by default; CustomVelocityViewResolver sets it to false for views named with the
     * "tile:" prefix.
     */
    protected boolean isLayout = true;
    public static final String DEFAULT_LAYOUT_URL = "layout.vm";
    public static final String DEFAULT_LAYOUT_KEY = "layout";
    public static final String DEFAULT_SCREEN_CONTENT_KEY = "screen_content";

    private String layoutUrl = DEFAULT_LAYOUT_URL;
    private String layoutKey = DEFAULT_LAYOUT_KEY;
    private String screenContentKey = DEFAULT_SCREEN_CONTENT_KEY;

    /**
     * Looked up lazily from the application context on first render when no instance was injected,
     * then kept for later renders.
     */
    private CustomToolBox toolBox;

    public void setToolBox(CustomToolBox toolBox) {
        this.toolBox = toolBox;
    }

    // requires velocity-tools (ViewToolContext) on the classpath
    @SuppressWarnings("deprecation")
    @Override
    protected Context createVelocityContext(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // The model is the outer context and the ViewToolContext the inner one, so a name missing
        // from the model is looked up among the request's tools.
        VelocityContext velocityContext = new VelocityContext(model, new ViewToolContext(getVelocityEngine(), request, response,
                getServletContext()));

        // for add event handler
        attachEventCartridge(velocityContext);
        return velocityContext;
    }

    private boolean attachEventCartridge(Context velocityContext) {
        // The bean named "velocityConfigurer" must be a CustomVelocityConfigurer, or the cast
        // throws ClassCastException on every render.
        EventCartridge eventCartridge = ((CustomVelocityConfigurer) getVelocityConfigurer()).getEventCartridge();
        return eventCartridge.attachToContext(velocityContext);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void exposeComponentToolAttributes(Context velocityContext) {
        try {
            // Non-singleton beans are included and eager initialisation is off; each bean is
            // exposed under its bean name, so a TileVelocityRenderable registered as "tile"
            // becomes $tile.
            Map beanMap = BeanFactoryUtils.beansOfTypeIncludingAncestors(getApplicationContext(), CustomRenderable.class, true, false);

            for (Object key : beanMap.keySet()) {
                String keyStr = key.toString();
                velocityContext.put(keyStr, beanMap.get(keyStr));
            }
        } catch (NoSuchBeanDefinitionException e) {
            throw new ApplicationContextException(
                    "Must define  Renderable bean in this web application context (may be inherited): Renderable is the usual implementation. ",
                    e);
        }
    }

    @Override
    protected void renderMergedTemplateModel(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // Order matters: later steps put into the same context, so a key from the toolbox
        // overrides a CustomRenderable bean of the same name, and helpers and tool attributes come
        // after both.
        exposeHelpers(model, request);
        Context velocityContext = createVelocityContext(model, request, response);
        exposeComponentToolAttributes(velocityContext);
        exposeCustomToolAttributes(velocityContext, request);
        exposeHelpers(velocityContext, request, response);
        exposeToolAttributes(velocityContext, request);
        // Layout mode writes to the response; tile mode only fills the request attribute.
        if (this.isLayout) {
            doRender(velocityContext, response);
        } else {
            doRender(velocityContext, request, response);
        }

    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void exposeCustomToolAttributes(Context velocityContext, HttpServletRequest request) throws Exception {
        try {
            // Only a single CustomToolBox bean is accepted by beanOfTypeIncludingAncestors; once
            // found it is cached in the toolBox field.
            if (toolBox == null)
                toolBox = BeanFactoryUtils.beanOfTypeIncludingAncestors(getApplicationContext(), CustomToolBox.class,
                        true, false);
            // Each entry of the returned map is copied into the context under the key's string
            // form.
            Map map = toolBox.getToolContext(request);
            for (Object key : map.keySet()) {
                String keyStr = key.toString();
                velocityContext.put(keyStr, map.get(keyStr));
            }
        } catch (NoSuchBeanDefinitionException e) {
            throw new ApplicationContextException(
                    "Must define a single ToolBox bean in this web application context (may be inherited): ToolBox is the usual implementation. This bean may be given any name.",
                    e);
        }

    }

    @Override
    public boolean checkResource(Locale locale) throws Exception {
        // The superclass check covers the screen template URL; the layout template is checked here
        // as well, only when layout mode is on.
        super.checkResource(locale);
        try {
            // Check that we can get the template, even if we might subsequently
            // get it again.
            if (this.isLayout)
                getTemplate(this.layoutUrl);
            return true;

        } catch (ResourceNotFoundException ex) {
            // Both failure kinds are rethrown as ApplicationContextException naming the layout
            // URL.
            throw new ApplicationContextException("Cannot find Velocity template for URL [" + this.layoutUrl
                    + "]: Did you specify the correct resource loader path?", ex);
        } catch (Exception ex) {
            throw new ApplicationContextException("Could not load Velocity template for URL [" + this.layoutUrl + "]", ex);
        }
    }

    @SuppressWarnings("null")
    protected void doRender(Context context, HttpServletRequest request, HttpServletResponse response) throws Exception {

        if (logger.isDebugEnabled()) {
            logger.debug("Rendering component content template [" + getUrl() + "]");
        }
        StringWriter sw = new StringWriter();
        sw.append("");
        // Tile mode: the template is merged into a string rather than the response, so the result
        // can be embedded by the caller.
        Template componentContentTemplate = getTemplate(getUrl());
        componentContentTemplate.merge(context, sw);
        // 放到request中，供TileVelocityRenderable#execute获取
        request.setAttribute("_component_placeholder_", sw.toString());
    }

    /**
     * Layout mode entry point, used by renderMergedTemplateModel when isLayout is true.
     */
    protected void doRender(Context context, HttpServletResponse response) throws Exception {
        // The screen is rendered first so that it can set the layout key in the context and so
        // choose which layout is used below.
        renderScreenContent(context);

        // Determine layout template.
        String layoutUrlToUse = (String) context.get(this.layoutKey);
        // Example: a screen that sets $layout to "admin.vm" under the default key gets that
        // layout; if it sets nothing, layoutUrl ("layout.vm" by default) is used.
        if (layoutUrlToUse != null) {
            // A custom layout template name has been specified in the Velocity model.
            if (logger.isDebugEnabled()) {
                logger.debug("Screen content template has requested layout [" + layoutUrlToUse + "]");
            }
        } else {
            // No custom layout specified -> use default layout template URL.
            layoutUrlToUse = this.layoutUrl;
        }
        // Render layout template.
        mergeTemplate(getTemplate(layoutUrlToUse), context, response);

    }

    /**
     * Merges the view's own template into a buffer and puts the text into the context, so the
     * layout template can include it through the screen content key.
     */
    private void renderScreenContent(Context velocityContext) throws Exception {
        // Process the screen Velocity template.
        if (logger.isDebugEnabled()) {
            logger.debug("Rendering screen content template [" + getUrl() + "]");
        }
        StringWriter sw = new StringWriter();

        Template screenContentTemplate = getTemplate(getUrl());
        screenContentTemplate.merge(velocityContext, sw);

        // Expose rendered output under the screen content key.
        velocityContext.put(this.screenContentKey, sw.toString());

    }

    public boolean isLayout() {
        return isLayout;
    }

    public void setLayout(boolean isLayout) {
        this.isLayout = isLayout;
    }

    public String getLayoutUrl() {
        return layoutUrl;
    }

    public void setLayoutUrl(String layoutUrl) {
        this.layoutUrl = layoutUrl;
    }

    public String getLayoutKey() {
        return layoutKey;
    }

    public void setLayoutKey(String layoutKey) {
        this.layoutKey = layoutKey;
    }

    public String getScreenContentKey() {
        return screenContentKey;
    }

    public void setScreenContentKey(String screenContentKey) {
        this.screenContentKey = screenContentKey;
    }

    /**
     * Looks up the configurer by the fixed bean name "velocityConfigurer"; attachEventCartridge
     * relies on this lookup.
     */
    public Object getVelocityConfigurer() {
        return getApplicationContext().getBean("velocityConfigurer");
    }

}
