package com.evnorex.cloud.core.dal.common.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evnorex.cloud.core.dal.common.mybatis.PageDalRequest;

import org.junit.Test;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class PageUtilsTest {

    @Test
    public void pageDalRequestBuildsOrderAndRows() {
        PageDalRequest request = new PageDalRequest();
        request.initPageInfo("5", "10", "name:0,gmt_create:1");
        assertEquals("name ASC,gmt_create DESC", request.getOrderBy());

        // 共25条记录3页，超出的页调整为最后一页
        request.adjustPage(25);
        assertEquals(Integer.valueOf(3), request.getCurrentPage());
        assertEquals(Integer.valueOf(20), request.getStartRow());
        assertEquals(Integer.valueOf(30), request.getEndRow());

        request = new PageDalRequest();
        assertNull(request.getOrderBy());
        request.setCurrentPage(0);
        request.setPageSize(0);
        request.adjustPage(45);
        assertEquals(Integer.valueOf(1), request.getCurrentPage());
        assertEquals(Integer.valueOf(PageDalRequest.DEFAULT_PAGE_SIZE), request.getPageSize());

        for (String order : new String[] {"name", "name:", "name:2", "na me:0"}) {
            try {
                new PageDalRequest().initOrderBy(order);
                fail("应拒绝排序字符串: " + order);
            } catch (RuntimeException expected) {
            }
        }
    }

    @Test
    public void buildsDalRequestAndRejectsBadOrder() {
        PageDalRequest request = PageUtils.buildPageRequest(2, 5, "age:1, name:0");
        assertEquals(Integer.valueOf(2), request.getCurrentPage());
        assertEquals(Integer.valueOf(5), request.getPageSize());
        assertEquals("age DESC,name ASC", request.getOrderBy());
        assertNull(PageUtils.buildPageRequest(1, 5, "").getOrderBy());

        for (String order : new String[] {"age", "age:desc", "age;drop table t:1", ":1"}) {
            try {
                PageUtils.buildPageRequest(1, 5, order);
                fail("应拒绝排序字符串: " + order);
            } catch (RuntimeException expected) {
            }
        }
    }

    @Test
    public void buildsPageableFromForm() {
        Pageable pageable = PageUtils.buildPageRequest(new PageForm("3", "15", null, null));
        assertEquals(2, pageable.getPageNumber());
        assertEquals(15, pageable.getPageSize());
        assertEquals(new Sort(Sort.Direction.ASC, PageUtils.DEFAULT_SORT_FIELD), pageable.getSort());

        pageable = PageUtils.buildPageRequest(new PageForm("1", "", new String[] {"name", ""}, new String[] {"desc", ""}));
        assertEquals(20, pageable.getPageSize());
        assertEquals(new Sort(Sort.Direction.DESC, "name").and(new Sort(Sort.Direction.ASC, PageUtils.DEFAULT_SORT_FIELD)),
                pageable.getSort());
    }

    @Test
    public void pageInfoKeepsOnlyValidOrder() {
        PageInfo info = new PageInfo("0", "0", "name:0,age:1");
        assertEquals("name asc,age desc", info.getPageOrderBy());
        assertEquals(0, info.getPageFirstRow());
        assertEquals(1, info.getPageEndRow());

        for (String order : new String[] {"name", "name:2", "na me:0", "name:0,,age:1"}) {
            info.setPageOrderBy(order);
            assertNull(order, info.getPageOrderBy());
        }
    }
}
