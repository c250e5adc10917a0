/*
 * MyBatis mapper for paged user queries. All three methods take the same PageDalRequest.
 */
package com.evnorex.cloud.example;

import com.evnorex.cloud.core.dal.common.mybatis.PageDalRequest;
import com.evnorex.cloud.core.dal.common.mybatis.PageQueryMethod;
import com.evnorex.cloud.core.dal.common.page.Pagination;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 用户分页查询，语句见 sqlmap/h2/UserMapper.xml
 */
@Repository
public interface UserMapper {

    /**
     * The count and detail statements are linked by method-name strings, so renaming countByPage
     * or selectDetailByPage requires updating this annotation.
     */
    @PageQueryMethod(countMethod = "countByPage", detailMethod = "selectDetailByPage")
    Pagination<User> selectByPage(PageDalRequest request);

    Integer countByPage(PageDalRequest request);

    List<User> selectDetailByPage(PageDalRequest request);
}
