/*
 * Runs paginated queries for DAL methods annotated with PageQueryMethod, and passes any other call
 * straight through. For an annotated call it takes the first argument as a PageDalRequest and
 * fetches a bean of the method's declaring type from the Spring context. It then calls that bean's
 * named count method and, when rows exist, its named detail method by reflection with the same
 * arguments. The result is wrapped with PageUtils into a pagination object. The application
 * context must be injected before invoke runs.
 */
package com.evnorex.cloud.core.dal.common.interceptor;

import com.evnorex.cloud.core.dal.common.mybatis.PageDalRequest;
import com.evnorex.cloud.core.dal.common.mybatis.PageQueryMethod;
import com.evnorex.cloud.core.dal.common.page.PageUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.ReflectionUtils;

public class PageQueryRequestInterceptor implements DalInterceptor,ApplicationContextAware {

    private ApplicationContext applicationContext;
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        PageQueryMethod pageQuery = invocation.getMethod().getAnnotation(PageQueryMethod.class);
        if (pageQuery == null) {
            return invocation.proceed();
        } else {
            PageDalRequest request = (PageDalRequest) invocation.getArguments()[0];
            // Calls go to this bean, not through invocation.proceed, so the annotated method
            // itself never executes; with no matching bean, next() throws NoSuchElementException.
            Object object = applicationContext.getBeansOfType(invocation.getMethod().getDeclaringClass()).values().iterator().next();
            int count = this.queryCount(invocation, pageQuery, object);
            // A zero count skips adjustPage and the detail query, returning an empty page with the
            // request's page numbers as they were.
            if (count == 0) {
                return PageUtils.toPagination(new ArrayList(), request.getCurrentPage(),request.getPageSize(), count);
            } else {
                // Clamping happens before the detail call, which is passed this same request
                // object; e.g. 45 rows, size 20, page 5 becomes page 3.
                request.adjustPage(count);
                List<?> detailList = this.queryDetail(invocation, pageQuery, object);
                return PageUtils.toPagination(detailList, request.getCurrentPage(),request.getPageSize(), count);
            }
        }
    }

    @Override
	public int order() {
		return 3;
	}

    private int queryCount(MethodInvocation invocation, PageQueryMethod pageQuery, Object object) throws NoSuchMethodException {
        // The count and detail methods must be public and take exactly the annotated method's
        // parameter types, or getMethod throws NoSuchMethodException.
        Method countMethod = invocation.getMethod().getDeclaringClass().getMethod(pageQuery.countMethod(),
                invocation.getMethod().getParameterTypes());
        return (Integer) ReflectionUtils.invokeMethod(countMethod, object, invocation.getArguments());
    }

    private List queryDetail(MethodInvocation invocation, PageQueryMethod pageQuery, Object object) throws NoSuchMethodException {
        Method detailMethod = invocation.getMethod().getDeclaringClass().getMethod(pageQuery.detailMethod(),
                invocation.getMethod().getParameterTypes());
        return (List) ReflectionUtils.invokeMethod(detailMethod, object, invocation.getArguments());
    }

}
