/*
 * Times each intercepted repository call and writes one digest line to the common DAL digest
 * logger, whether the call returns or throws. invoke records the start, proceeds, and in its
 * finally block hands the result, elapsed milliseconds, error and start time to digestToFile.
 * digestToFile names the module and repository from the target's interfaces that match
 * baseRepositoryPackage and formats the line through MethodInvocationInfoHolder. Exceptions raised
 * while building or writing the digest are caught and logged separately, so the call's own result
 * or exception passes through unchanged.
 */
package com.evnorex.cloud.core.dal.common.interceptor;

import com.evnorex.cloud.core.common.biz.LoggerUtil;
import com.evnorex.cloud.core.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ClassUtils;

/**
 * 记录调用日志
 */
public class RepositoryLogInterceptor implements DalInterceptor {
	/**
	 * Substrings looked for in fully qualified interface names; while empty, every call is logged
	 * as default-Interface.
	 */
	private List<String> baseRepositoryPackage = new ArrayList<String>();
	
	@Override
	public int order() {
		// Sorts after an order-2 interceptor such as the auto-fill one, so it runs inside it and
		// times only what follows.
		return 1;
	}
	
	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
		long start = 0;
		long end = 0;
		Object ret = null;
		Throwable error = null;
		Date startTime = null;
		
		try {
			start = System.currentTimeMillis();
			startTime = new Date();
			ret = invocation.proceed();
		} catch (Throwable e) {
			error = e;
			// Rethrows the same exception to the caller; the finally block still logs it with flag
			// N.
			throw e;
		} finally {
			end = System.currentTimeMillis();
			
			// Elapsed wall-clock milliseconds, measured even when proceed threw.
			long diff = end - start;
			
			digestToFile(invocation, ret, diff, error, startTime);
		}
		return ret;
	}
	
	/**
	 * 摘要到文件中
	 * 
	 * @param invocation
	 * @param ret
	 * @param diff
	 * @param error
	 * @param startTime
	 */
	@SuppressWarnings("unchecked")
	private void digestToFile(MethodInvocation invocation, Object ret, long diff, Throwable error, Date startTime) {
		try {
			// Collects interfaces of the target's class and of its superclasses, not of the proxy.
			List<Class<?>> interfaces = ClassUtils.getAllInterfaces(invocation.getThis().getClass());
			
			Class<?> directInterface = null;
			
			// A match is containment, not prefix; when several interfaces match, the last one
			// found wins because the loop keeps overwriting.
			for (Class<?> c : interfaces) {
				for (String packageName : baseRepositoryPackage) {
					if (StringUtils.indexOf(c.getName(), packageName) != -1) {
						directInterface = c;
					}
				}
			}
			// 缺省值
			MethodInvocationInfoHolder holder = null;
			String methodName = invocation.getMethod().getName();
			
			if (directInterface != null) {
				String repositoryName = directInterface.getSimpleName();
				
				String[] paths = StringUtils.split(directInterface.getName(), ".");
				
				// For a.b.order.OrderRepository the split gives [a, b, order, OrderRepository], so
				// the module is order; a name without dots falls back to its only element.
				String moduleName = paths.length >= 2 ? paths[paths.length - 2] : paths[0];
				holder = new MethodInvocationInfoHolder(moduleName, repositoryName, methodName, ret, diff, error, startTime);
			} else {
				// Fallback names when no interface matched any configured package.
				String repositoryName = "Interface";
				String moduleName = "default";
				holder = new MethodInvocationInfoHolder(moduleName, repositoryName, methodName, ret, diff, error, startTime);
			}
			
			LoggerUtil.info(LoggerUtil.COMMON_DAL_DIGEST_LOGGER, holder.toString());
			
		} catch (Exception e) {
			LoggerUtil.error("数据库摘要日志异常", e);
		}
	}
	
	private static class MethodInvocationInfoHolder {
		String          repositoryName;
		String          moduleName;
		String          methodName;
		Object          ret;
		long            diff;
		Throwable       error;
		Date            startTime;
		
		public MethodInvocationInfoHolder(String moduleName, String repositoryName,
		                                  String methodName, Object ret, long diff,
		                                  Throwable error, Date startTime){
			this.repositoryName = repositoryName;
			this.methodName = methodName;
			this.moduleName = moduleName;
			this.ret = ret;
			this.diff = diff;
			this.error = error;
			this.startTime = startTime;
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// Builds lines such as start-order-OrderRepository.save-Y-12-Order-null: time, module,
			// repository.method, success flag, millis, result type, error type.
			sb.append(DateUtil.simpleFormat(startTime)).append("-");
			sb.append(moduleName).append("-");
			sb.append(repositoryName).append(".");
			sb.append(methodName).append("-");
			if (error != null) {
				sb.append("N").append("-");
			} else {
				sb.append("Y").append("-");
			}
			sb.append(diff).append("-");
			sb.append(ret == null ? "null" : ret.getClass().getSimpleName()).append("-");
			sb.append(error == null ? "null" : error.getClass().getSimpleName()).append("-");
			// Drops the trailing dash left by the last append.
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
		
	}
	
	public void setBaseRepositoryPackage(List<String> baseRepositoryPackage) {
		this.baseRepositoryPackage = baseRepositoryPackage;
	}
}
