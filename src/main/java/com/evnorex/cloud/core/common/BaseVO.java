/*
 * Base class for serializable value objects whose toString lists every field by reflection after
 * the short class name, for example User[id=1,name=x].
 */
package com.evnorex.cloud.core.common;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BaseVO implements Serializable {
    private static final long serialVersionUID = -4246607809448592832L;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this,
            ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
