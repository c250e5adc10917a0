package com.evnorex.cloud.core.dal.common.mybatis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解可以方便的实现分页查询
 * example:
 *    @PageQueryMethod(detailMethod = "selectByExampleDetailByPage", countMethod = "selectByExampleCountByPage")
 *    List<WarPackage> selectByExampleByPage(WarPackageQueryRequest warPackageQueryRequest);
 *
 * WarPackageQueryRequest warPackageQueryRequest = new WarPackageQueryRequest();
 * Pagination<WarPackage> pagination = warPackageMapper.selectByExampleByPage(warPackageQueryRequest);
 *
 * mapper详细方法如下:
 *    Integer selectByExampleCountByPage(WarPackageQueryRequest warPackageQueryRequest);
 *    List<WarPackage> selectByExampleDetailByPage(WarPackageQueryRequest warPackageQueryRequest);
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PageQueryMethod {
    String countMethod();

    String detailMethod();
}
