/*
 * Velocity reference-insertion hook that replaces any CustomRenderable value with the result of
 * its render() call before it is written out.
 */
package com.evnorex.cloud.web.common.mvc.velocity.views;

import org.apache.velocity.app.event.ReferenceInsertionEventHandler;

public class CustomRenderableInsertionEventHandler implements ReferenceInsertionEventHandler {

    @Override
    public Object referenceInsert(String reference, Object value) {
        // Any other value, including null, is returned unchanged.
        if (value instanceof CustomRenderable)
            return ((CustomRenderable) value).render();
        else
            return value;
    }

}
