/*
 * Paged list result: the page's list goes to BaseListVO, and the page figures are copied into a
 * meta map under fixed keys.
 */
package com.evnorex.cloud.web.common;

import com.evnorex.cloud.core.dal.common.page.Pagination;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:分页列表结果对象
 */
public class BasePageVO extends BaseListVO {


    private static final long serialVersionUID = 1558253301284230629L;

    private Map<String,Object> meta  = new HashMap<String,Object>();

    /**
     * page must not be null, since it is dereferenced at once; getList() is read twice, once for
     * the list and once for the count.
     */
    public BasePageVO(boolean isSuccess, String message,Pagination<?> page) {
        super(isSuccess, message, page.getList());
        meta.put("pages",page.getTotalPage());
        meta.put("total",page.getTotalCount());
        meta.put("count",page.getList().size());
        // offset holds getPageNo() as is, so page 3 of size 10 gives offset 3 and limit 10.
        meta.put("offset",page.getPageNo());
        meta.put("limit",page.getPageSize());


    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }
}
