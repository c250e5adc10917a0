/*
 * Wraps repository beans in proxies whose advice is the DalInterceptor beans named in
 * dalInterceptorNames, and keeps a per-thread user id. For each bean Spring examines, the named
 * interceptors are fetched from the bean factory, deduplicated and sorted by order() descending.
 * They are returned only when the class directly declares Spring Data's Repository interface or
 * carries the stereotype @Repository annotation; otherwise no proxy is made. currentUserId yields
 * a non-empty value only after setCurrentUserId ran on the same thread.
 */
package com.evnorex.cloud.core.dal.common;

import com.evnorex.cloud.core.dal.common.interceptor.DalInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.aop.TargetSource;
import org.springframework.aop.framework.autoproxy.AbstractAutoProxyCreator;
import org.springframework.beans.BeansException;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.data.repository.Repository;
import org.springframework.util.CollectionUtils;

/**
 * 封装 @See DalInterceptor
 */
public class RepositoryAutoProxyCreator extends AbstractAutoProxyCreator {
	private static final long serialVersionUID = -5741996181296435082L;
	/**
	 * One value per thread; nothing here calls remove, so a value stays until it is overwritten on
	 * that thread.
	 */
	private static final ThreadLocal<String> repositoryContext = new ThreadLocal<String>();
	
	private List<String> dalInterceptorNames = new ArrayList<String>();
	
	@Override
	protected Object[] getAdvicesAndAdvisorsForBean(Class<?> beanClass, String beanName, TargetSource customTargetSource)
	                                                                                                                     throws BeansException {
		// getInterfaces lists only interfaces the class declares itself, so a class implementing a
		// sub-interface of Repository fails this check unless it is annotated.
		List<Class<?>> interfaceList = Arrays.asList(beanClass.getInterfaces());
		// The set drops repeated names that resolve to the same interceptor instance.
		Set<DalInterceptor> interceptorSet = new HashSet<DalInterceptor>();
		
		for (String dalInterceptorName : dalInterceptorNames) {
			interceptorSet.add((DalInterceptor) super.getBeanFactory().getBean(dalInterceptorName));
		}
		
		if (CollectionUtils.isEmpty(interceptorSet)) {
			// Returning null tells the auto-proxy creator not to proxy this bean.
			return null;
		}
		
		List<DalInterceptor> interceptors = new ArrayList<DalInterceptor>(interceptorSet);
		
		Collections.sort(interceptors, new Comparator<DalInterceptor>() {

			@Override
			public int compare(DalInterceptor o1, DalInterceptor o2) {
				// Sorts descending: with orders 1 and 2, the order-2 interceptor comes first in
				// the array and so runs outermost.
				return o2.order() - o1.order();
			}
			
		});
		
		if (interfaceList.contains(Repository.class)
		    || AnnotationUtils.findAnnotation(beanClass, org.springframework.stereotype.Repository.class) != null) {
			return interceptors.toArray();
		} else {
			return null;
		}
	}
	
	public void setDalInterceptorNames(List<String> dalInterceptorNames) {
		this.dalInterceptorNames = dalInterceptorNames;
	}
	
	public static final void setCurrentUserId(String userId) {
		repositoryContext.set(userId);
	}
	
	public static final String currentUserId() {
		// Gives an empty string rather than null when no id was set on this thread.
		return StringUtils.defaultString(repositoryContext.get());
	}
	
}
