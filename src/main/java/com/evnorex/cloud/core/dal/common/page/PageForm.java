/*
 * Holds paging input: a page number and page size, starting at the PageUtils defaults, plus
 * parallel arrays of sort fields and sort directions. PageUtils.buildPageRequest(PageForm) reads
 * it to build a Spring PageRequest.
 */
package com.evnorex.cloud.core.dal.common.page;

import org.apache.commons.lang.StringUtils;

public class PageForm {
    protected int pageSize = PageUtils.DEFAULT_PAGE_SIZE;   //每页条数
    protected int pageNo = PageUtils.DEFAULT_STRAT_PAGE;     //当前页码
    protected String[] pageSort;  //排序字段
    protected String[] pageOrder;   //排序方向


    public PageForm() {
    }

    /**
     * A blank page string keeps its default (page 1, size 20), and non-numeric text makes
     * Integer.parseInt throw NumberFormatException. The sort and order arrays are stored as given
     * and matched by index.
     */
    public PageForm(String pageNo, String pageSize, String[] sort, String[] order) {
        if(StringUtils.isNotBlank(pageSize)){
            this.pageSize =Integer.parseInt(pageSize);
        }
        if(StringUtils.isNotBlank(pageNo)){
            this.pageNo =Integer.parseInt(pageNo);
        }
        pageSort = sort;
        pageOrder = order;
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String[] getPageSort() {
        return pageSort;
    }

    public void setPageSort(String[] pageSort) {
        this.pageSort = pageSort;
    }

    public String[] getPageOrder() {
        return pageOrder;
    }

    public void setPageOrder(String[] pageOrder) {
        this.pageOrder = pageOrder;
    }

}
