/*
 * Result extending BaseResultVO with a list. The success flag and message pass to the superclass,
 * and the list is stored as given with no copy.
 */
package com.evnorex.cloud.web.common;

import java.util.List;

/**
 * Description: list结果集
 */
public class BaseListVO extends BaseResultVO {

    private static final long serialVersionUID = -6011745102413937264L;

    private List<?> list;

    public BaseListVO(boolean isSuccess, String message, List<?> list) {
        super(isSuccess, message);
        this.list = list;
    }

    public List<?> getList() {
        return list;
    }

}
