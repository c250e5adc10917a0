/*
 * Spring bean-wrapper helper that fills one property only when the target has it and its current
 * value is null.
 */
package com.evnorex.cloud.core.common.util;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * 对象工具类
 */
public class ObjectUtil {

	/**
	 * 对象有该属性且其值为空时设置属性值，没有该属性的对象不做处理
	 *
	 * @param target 目标对象
	 * @param property 属性名
	 * @param value 属性值
	 */
	public final static void setPropertyIfNull(Object target, String property, Object value) {
		BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(target);
		// Readability is tested before getPropertyValue, so a missing or write-only property is
		// skipped rather than raising an error. A non-null current value is never overwritten.
		if (wrapper.isReadableProperty(property) && wrapper.isWritableProperty(property)
				&& wrapper.getPropertyValue(property) == null) {
			wrapper.setPropertyValue(property, value);
		}
	}
}
