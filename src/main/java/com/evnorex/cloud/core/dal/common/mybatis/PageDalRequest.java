/*
 * Paging request carrying page number, page size and an insertion-ordered map of sort fields. It
 * defaults to page 1 with 20 rows. initPageInfo fills it from ints or strings, and getOrderBy
 * renders the sort map as a SQL fragment. After a count is known, adjustPage clamps the page, from
 * which getStartRow and getEndRow derive row bounds.
 */
package com.evnorex.cloud.core.dal.common.mybatis;

import com.google.common.collect.Maps;
import com.evnorex.cloud.core.dal.common.query.PageSortDirection;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 分页请求实体类
 */
public class PageDalRequest extends BaseDalRequest {
    /**
     * 默认请求第一页
     */
    public static final int DEFAULT_STRAT_PAGE = 1;
    /**
     * 默认每页记录数
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * 每页记录数
     */
    private Integer pageSize = DEFAULT_PAGE_SIZE;
    /**
     * 当前页
     */
    private Integer currentPage = DEFAULT_STRAT_PAGE;
    /**
     * 排序方式
     */
    private Map<String, PageSortDirection> orderByMap = Maps.newLinkedHashMap();

    /**
     * Accepts a leading letter or underscore, then letters, digits, underscores or dots, so
     * "user.name" matches while "name desc" or "a;b" do not.
     */
    private static final Pattern ORDER_FIELD_PATTERN = Pattern.compile("^[A-Za-z_][A-Za-z0-9_.]*$");

    /**
     * @param currentPage 当前页数
     * @param pageSize    每页记录数
     * @param pageOrder   排序字段
     */
    public void initPageInfo(String currentPage, String pageSize, String pageOrder) {
        // parseInt throws NumberFormatException on null or non-numeric text before any field is
        // set.
        initPageInfo(Integer.parseInt(currentPage), Integer.parseInt(pageSize), pageOrder);
    }

    /**
     * @param currentPage 当前页数
     * @param pageSize    每页记录数
     * @param pageOrder   排序字段
     */
    public void initPageInfo(int currentPage, int pageSize, String pageOrder) {
        // Values are stored without range checks; adjustPage later replaces non-positive page or
        // size.
        this.setCurrentPage(currentPage);
        this.setPageSize(pageSize);
        this.initOrderBy(pageOrder);
    }


    /**
     * 构造排序字段
     *
     * @param pageOrder 排序字段
     */
    public void initOrderBy(String pageOrder) {
        // eg:字段名:0或1,字段名:0或1
        // 其中0表示升序（ASC），1表示降序（DESC）
        if (StringUtils.isNotBlank(pageOrder)) {
            // 传入参数先做sql语句过滤
            pageOrder = pageOrder.replace("'", "''");
            // "createTime:1,id:0" yields createTime DESC then id ASC, in that order.
            String[] orders = pageOrder.split(",");
            for (String order : orders) {
                // Parts past the second are ignored, so "a:0:x" sorts a ascending; a failure
                // midway leaves earlier entries already added.
                String[] orderParts = order.split(":");

                // 检验排序字符串的规则
                if (orderParts.length < 2 || StringUtils.isBlank(orderParts[0]) || StringUtils.isBlank(orderParts[1])) {
                    throw new RuntimeException("构造分页请求异常,排序字符串存在问题");
                }
                // 排序字段会拼入SQL，只接受普通字段名
                if (!ORDER_FIELD_PATTERN.matcher(orderParts[0].trim()).matches()) {
                    throw new RuntimeException("构造分页请求异常,排序字段存在问题");
                }

                // 排序方向,其中0表示升序（ASC），1表示降序（DESC）
                if (orderParts[1].equals("0")) {
                    this.orderBy(orderParts[0], PageSortDirection.ASC);
                } else if (orderParts[1].equals("1")) {
                    this.orderBy(orderParts[0], PageSortDirection.DESC);
                } else {
                    throw new RuntimeException("构造分页请求异常,排序字段存在问题");
                }
            }
        }

    }

    /**
     * 排序
     *
     * @param fieldName 排序字段
     * @param direction 排序方向
     * @return
     */
    public PageDalRequest orderBy(String fieldName, PageSortDirection direction) {
        // Repeating a field replaces its direction but keeps its first position in the
        // LinkedHashMap; a null direction means ascending.
        orderByMap.put(fieldName, direction == null ? PageSortDirection.ASC : direction);
        return this;
    }

    /**
     * 排序
     *
     * @param fieldName 排序字段
     * @return
     */
    public PageDalRequest orderBy(String fieldName) {
        orderByMap.put(fieldName, PageSortDirection.ASC);
        return this;
    }

    /**
     * 获取生成的排序SQL片段
     *
     * @return
     */
    public String getOrderBy() {
        // Returns null rather than an empty string when no sort is set.
        if (orderByMap.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, PageSortDirection> entry : orderByMap.entrySet()) {
            // Each field is followed by a space, its direction's code and a comma; the final comma
            // is removed below.
            sb.append(entry.getKey()).append(" ").append(entry.getValue().getCode()).append(",");
        }

        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 根据总记录数计算总页数,调整当前页
     *
     * @param totalCount 总记录数
     */
    public void adjustPage(int totalCount) {
        // 页面大小未设置时，使用默认页面大小
        if (pageSize == null || pageSize <= 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }

        // 总页数
        int totalPage = (totalCount % pageSize == 0) ? totalCount / pageSize : totalCount / pageSize + 1;

        // 当前页未设置时，使用第一页
        if (currentPage == null || currentPage <= 0) {
            currentPage = DEFAULT_STRAT_PAGE;
        }

        // With zero rows totalPage is 0, so currentPage would become 0; the interceptor returns
        // early on a zero count to avoid this.
        if (currentPage > totalPage) {
            currentPage = totalPage;
        }
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 获取页面起始行数
     *
     * @return
     */
    public Integer getStartRow() {
        // Zero-based offset: page 3 at size 20 starts at 40.
        return (currentPage - 1) * pageSize;
    }

    /**
     * 获取页面结束行数
     *
     * @return
     */
    public Integer getEndRow() {
        // Page 3 at size 20 gives 60, so start and end rows span 20 rows.
        return currentPage * pageSize;
    }


    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
