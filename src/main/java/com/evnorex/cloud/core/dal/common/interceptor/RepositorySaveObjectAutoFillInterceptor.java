/*
 * Before save or saveAndFlush proceeds, passes the single argument, or each element when it is
 * Iterable, to ObjectUtil.setPropertyIfNull with createUserId empty, gmtCreate and gmtModified set
 * to now, and isActive "Y". Other method names, argument counts other than one, and a null
 * argument go straight to proceed.
 */
package com.evnorex.cloud.core.dal.common.interceptor;

import com.evnorex.cloud.core.common.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aopalliance.intercept.MethodInvocation;

/**
 * 当调用Repository方法时自动填充部分属性值
 */
public class RepositorySaveObjectAutoFillInterceptor implements DalInterceptor {
	private static List<String> autoFillProperties = new ArrayList<String>();
	private static List<String> autoFillMethods    = new ArrayList<String>();
	
	static {
		autoFillProperties.add("createUserId");
		autoFillProperties.add("gmtCreate");
		autoFillProperties.add("gmtModified");
		autoFillProperties.add("isActive");
		
		autoFillMethods.add("save");
		autoFillMethods.add("saveAndFlush");
		
	}
	
	@Override
	public int order() {
		// The highest of the shown orders, so it sorts first and runs outermost, filling fields
		// before the logging interceptor starts timing.
		return 2;
	}
	
	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
		if (!autoFillMethods.contains(invocation.getMethod().getName())) {
			// 非自动填充方法
			return invocation.proceed();
		}
		if (invocation.getArguments().length != 1) {
			// DAL 参数不等于1
			return invocation.proceed();
		}
		
		// 得到保存的对象
		Object args = invocation.getArguments()[0];
		
		if (args == null) {
			return invocation.proceed();
		}
		
		if (args instanceof Iterable) {
			// A list of three entities gets three fillObject calls before the single proceed.
			for (Object obj : ((Iterable<?>) args)) {
				fillObject(obj);
			}
		} else {
			fillObject(args);
		}
		
		return invocation.proceed();
	}
	
	/**
	 * 填充对象
	 * 
	 * @param source
	 */
	private void fillObject(Object source) {
		ObjectUtil.setPropertyIfNull(source, "createUserId", "");
		// gmtCreate and gmtModified each get their own new Date(), so the two values can differ
		// slightly.
		ObjectUtil.setPropertyIfNull(source, "gmtCreate", new Date());
		ObjectUtil.setPropertyIfNull(source, "gmtModified", new Date());
		ObjectUtil.setPropertyIfNull(source, "isActive", "Y");
	}
}
