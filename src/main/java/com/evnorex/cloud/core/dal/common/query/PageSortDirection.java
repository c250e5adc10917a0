/*
 * Sort directions, each carrying the SQL keyword string, which equals the constant's name.
 */
package com.evnorex.cloud.core.dal.common.query;

/**
 * 排序方向
 */
public enum PageSortDirection {
    ASC("ASC"), // 升序
    DESC("DESC"); // 降序

    private final String code;

    private PageSortDirection(String code) {
        this.code = code;
    }

    /**
     * @return SQL中的排序关键字
     */
    public String getCode() {
        return code;
    }
}
