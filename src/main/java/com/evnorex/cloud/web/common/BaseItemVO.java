/*
 * Result object that carries one item next to the success flag and the message kept by
 * BaseResultVO.
 */
package com.evnorex.cloud.web.common;

import com.google.common.collect.Maps;

/**
 * Description: item结果集
 */
public class BaseItemVO extends BaseResultVO {

    private static final long serialVersionUID = -2194100838991389036L;

    private Object item;

    public BaseItemVO(boolean isSuccess, String message, Object obj) {
        super(isSuccess, message);
        // A null object becomes an empty HashMap, so the item is never null right after
        // construction, though setItem can still store null.
        this.item = obj == null ? Maps.newHashMap() : obj;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

}
