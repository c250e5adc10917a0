/*
 * Turns paging parameters into query requests and wraps query results into Pagination objects.
 * Callers use 1-based page numbers: the Spring builders subtract one for PageRequest's 0-based
 * index, and the Page converters add one back. The String-order overload instead fills a
 * PageDalRequest with the 1-based page and a parsed ordering. With no sort given, gmtCreate
 * ascending is used.
 */
package com.evnorex.cloud.core.dal.common.page;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.evnorex.cloud.core.dal.common.mybatis.PageDalRequest;
import com.evnorex.cloud.core.dal.common.query.PageSortDirection;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class PageUtils {
    public static final int DEFAULT_STRAT_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final String DEFAULT_SORT_FIELD = "gmtCreate";
    public static final PageSortDirection DEFAULT_DIRECTION = PageSortDirection.ASC;

    /**
     * A sort field must start with a letter or underscore and hold only letters, digits,
     * underscores and dots, so "user.name" passes and "name desc" fails.
     */
    private static final Pattern ORDER_FIELD_PATTERN = Pattern.compile("^[A-Za-z_][A-Za-z0-9_.]*$");


    /**
     * 统一构造分页查询请求
     *
     * @return PageRequest
     */
    public static Pageable buildPageRequest(int pageNumber, int pageSize, String fieldName, PageSortDirection direction) {

        // A blank field falls back to gmtCreate and a null direction to ascending; otherwise the
        // enum constant's name goes through Sort.Direction.fromString.
        String sortFieldName = StringUtils.isBlank(fieldName) ? DEFAULT_SORT_FIELD : fieldName;
        Sort.Direction sortDirection = direction == null ? Sort.Direction.ASC : Sort.Direction.fromString(direction.name());
        Sort sort = new Sort(sortDirection, new String[] {sortFieldName });
        return new PageRequest(pageNumber - 1, pageSize, sort);

    }


    /**
     * 构造DAL的分页请求对象
     *
     * @return PageDalRequest
     */
    public static PageDalRequest buildPageRequest(int pageNumber, int pageSize, String pageOrder) {

        PageDalRequest request = new PageDalRequest();
        request.setCurrentPage(pageNumber);
        request.setPageSize(pageSize);

        // Parses a comma-separated list such as "name:0,age:1", where 0 is ascending and 1
        // descending, adding each pair with orderBy in list order. Single quotes are doubled
        // before splitting. A part lacking a field or a direction, a field failing the pattern, or
        // any other direction code throws RuntimeException.
        if (StringUtils.isNoneBlank(pageOrder)) {
            String[] orderBys = pageOrder.replace("'", "''").split(",");
            for (String orderBy : orderBys) {
                String[] desStrs = orderBy.split(":");
                if (desStrs.length < 2 || StringUtils.isBlank(desStrs[0]) || StringUtils.isBlank(desStrs[1])) {
                    throw new RuntimeException("构造分页请求异常,排序字符串存在问题");
                }
                // Only the field is trimmed, so the direction must be exactly "0" or "1"; "name:
                // 1" is rejected.
                String fieldName = desStrs[0].trim();
                if (!ORDER_FIELD_PATTERN.matcher(fieldName).matches()) {
                    throw new RuntimeException("构造分页请求异常,排序字段存在问题");
                }

                if (desStrs[1].equals("0")) {
                    request.orderBy(fieldName, PageSortDirection.ASC);
                } else if (desStrs[1].equals("1")) {
                    request.orderBy(fieldName, PageSortDirection.DESC);
                } else {
                    throw new RuntimeException("构造分页请求异常,排序字段存在问题");
                }
            }
            return request;
        } else {
            // A blank order string gives a request with paging only and no ordering.
            return request;
        }

    }


    public static Pageable buildPageRequest(int pageNumber, int pageSize) {
        return buildPageRequest(pageNumber, pageSize, DEFAULT_SORT_FIELD, DEFAULT_DIRECTION);

    }


    public static Pageable buildPageRequest(PageForm form) {

        // With no sort fields, the form's page values get the default gmtCreate ascending sort.
        if (form.getPageSort() == null || form.getPageSort().length == 0) {
            return buildPageRequest(form.getPageNo(), form.getPageSize(), DEFAULT_SORT_FIELD, DEFAULT_DIRECTION);
        }

        String[] pageSort = form.getPageSort();
        String[] pageOrder = form.getPageOrder();

        Sort sort = null;
        // Fields and directions pair up by index, and the loop stops at the shorter array. Each
        // pair is appended with Sort.and, so earlier fields sort first. For example, sort
        // {"name","age"} with order {"desc",""} gives name DESC, then age ASC.
        for (int i = 0; i < pageSort.length && i < pageOrder.length; i++) {
            String sortFieldName = pageSort[i];
            String order = pageOrder[i];

            sortFieldName = StringUtils.isBlank(sortFieldName) ? DEFAULT_SORT_FIELD : sortFieldName;
            Sort.Direction sortDirection = StringUtils.isBlank(order) ? Sort.Direction.ASC : Sort.Direction.fromString(order);

            if (sort == null) {
                sort = new Sort(sortDirection, new String[] {sortFieldName });
            } else {
                sort = sort.and(new Sort(sortDirection, new String[] {sortFieldName }));
            }
        }

        return new PageRequest(form.getPageNo() - 1, form.getPageSize(), sort);

    }


    /**
     * 封装list为Pagination
     *
     * @return Pagination<T>
     */
    public static <T> Pagination<T> toPagination(List<T> list, int pageNo, int pageSize, int totalCount) {
        return new Pagination<T>(pageNo, pageSize, totalCount, list);
    }


    /**
     * 封装{@link org.springframework.data.domain.Page}类的返回对象为Pagination
     *
     * @return Pagination<T>
     */
    public static <T> Pagination<T> toPagination(Page<T> resultPage) {

        // Spring's 0-based page index becomes 1-based again, and the long total is cast to int.
        return new Pagination<T>(resultPage.getNumber() + 1, resultPage.getSize(), (int) resultPage.getTotalElements(),
                resultPage.getContent());
    }


    /**
     * 封装{@link org.springframework.data.domain.Page}类的返回对象为Pagination
     *
     * @return Pagination<T>
     */
    public static <T, S> Pagination<T> toPagination(Page<S> resultPage, List<T> list) {

        // The paging figures come from the page, while the caller supplies the list, which may
        // hold another type.
        return new Pagination<T>(resultPage.getNumber() + 1, resultPage.getSize(), (int) resultPage.getTotalElements(),
                list);
    }


    /**
     * 封装{@link org.springframework.data.domain.Page}类的返回对象为Pagination,并对内容进行转换
     *
     * @return Pagination<Y>
     */
    public static <X, Y> Pagination<Y> toPagination(Page<X> resultPage, Function<X, Y> transferFunction) {

        // Lists.transform returns a lazy view, so transferFunction runs on each element access
        // rather than once up front.
        return new Pagination<Y>(resultPage.getNumber() + 1, resultPage.getSize(),
                (int) resultPage.getTotalElements(), Lists.transform(resultPage.getContent(), transferFunction));
    }


    /**
     * 封装Pagination对象
     *
     * @return Pagination<Y>
     */
    public static <X, Y> Pagination<Y> toPagination(Pagination<X> pagination,
            Function<X, Y> transferFunction) {
        return new Pagination<Y>(pagination.getPageNo(), pagination.getPageSize(),
                pagination.getTotalCount(), Lists.transform(pagination.getList(), transferFunction));
    }

}
