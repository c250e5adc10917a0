/*
 * Serializable page of results: the page number, page size, total record count and the records of
 * the current page, with the page count derived from them.
 */
package com.evnorex.cloud.core.dal.common.page;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果
 */
public class Pagination<T> implements Serializable {
    private static final long serialVersionUID = 2784526431573802316L;

    private int pageNo;        //当前页码
    private int pageSize;      //每页条数
    private int totalCount;    //总记录数
    private List<T> list;      //当前页记录

    public Pagination(int pageNo, int pageSize, int totalCount, List<T> list) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
        this.list = list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 总页数
     */
    public int getTotalPage() {
        // A zero or negative page size returns 0, which avoids division by zero.
        if (pageSize <= 0) {
            return 0;
        }
        // Ceiling division: 21 records at 10 per page gives (21 + 9) / 10 = 3 pages, and 0 records
        // gives 0.
        return (totalCount + pageSize - 1) / pageSize;
    }
}
