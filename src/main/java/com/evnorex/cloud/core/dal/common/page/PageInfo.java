/*
 * Holds a one-based page number and page size parsed from request strings, turns them into row
 * bounds, and converts a comma-separated "field:direction" list into an order-by clause. If any
 * entry in that list is malformed, the whole list is rejected and no ordering is kept.
 */
package com.evnorex.cloud.core.dal.common.page;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class PageInfo {
    private int curPage;       //当前页
    private int pageSize;        //每页记录数
    private String pageOrderBy;  //排序

    private static final Pattern ORDER_FIELD_PATTERN = Pattern.compile("^[A-Za-z_][A-Za-z0-9_.]*$");

    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text, and values below
     * 1 are raised to 1, so ("0", "-5") gives page 1 with size 1.
     */
    public PageInfo(String offset, String limit) {
        this.curPage = Integer.parseInt(offset);
        this.pageSize = Integer.parseInt(limit);
        if (curPage < 1) {
            curPage = 1;
        }
        if (pageSize < 1) {
            pageSize = 1;
        }
    }

    public PageInfo(String offset, String limit, String order) {
        this.curPage = Integer.parseInt(offset);
        this.pageSize = Integer.parseInt(limit);
        if (curPage < 1) {
            curPage = 1;
        }
        if (pageSize < 1) {
            pageSize = 1;
        }
        // The order text goes through the setter, so an invalid list leaves pageOrderBy null.
        this.setPageOrderBy(order);
    }

    /**
     * Zero-based offset of the first row: page 3 with size 10 gives 20.
     */
    public int getPageFirstRow() {
        return (this.curPage - 1) * this.pageSize;
    }

    /**
     * Page 3 with size 10 gives 30, one past the last row index of the page.
     */
    public int getPageEndRow() {
        return this.curPage * this.pageSize;
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * Unlike the constructors, no lower bound of 1 is applied here.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageOrderBy() {
        return pageOrderBy;
    }

    /**
     * Given "name:1,id:0", this method produces "name desc,id asc".
     */
    public void setPageOrderBy(String pageOrder) {
        StringBuffer tmp = new StringBuffer();
        if (StringUtils.isNoneBlank(pageOrder)) {
            // Single quotes are doubled before the text is split on commas.
            String orderBys[] = pageOrder.replace("'", "''").split(",");
            for (String orderBy : orderBys) {
                // A blank entry, as in "name:0,,id:1", discards everything built so far.
                if (!StringUtils.isNoneBlank(orderBy)) {
                    tmp.delete(0, tmp.length());
                    break;
                } else if (orderBy.contains(":")) {
                    String[] desStrs = orderBy.split(":");
                    // The field must start with a letter or underscore and contain only letters,
                    // digits, underscores or dots.
                    if (desStrs.length < 2 || StringUtils.isBlank(desStrs[0]) || StringUtils.isBlank(desStrs[1])
                            || !ORDER_FIELD_PATTERN.matcher(desStrs[0].trim()).matches()) {
                        tmp.delete(0, tmp.length());
                        break;
                    } else {
                        tmp.append(",").append(desStrs[0].trim()).append(" ");
                        // The direction is compared untrimmed, so "name: 1" is rejected.
                        if (desStrs[1].equals("0")) {
                            tmp.append("asc");
                        } else if (desStrs[1].equals("1")) {
                            tmp.append("desc");
                        } else {
                            tmp.delete(0, tmp.length());
                            break;
                        }
                    }
                } else {
                    tmp.delete(0, tmp.length());
                    break;
                }
            }
        }
        if (tmp.length() == 0) {
            this.pageOrderBy = null;
        } else {
            // Every entry starts with a comma, and substring(1) drops the leading one.
            this.pageOrderBy = tmp.substring(1);
        }

    }
}
