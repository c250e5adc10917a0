/*
 * Runtime-retained method annotation marking a getter as the start of a date range;
 * DateRangeValidator pairs it with the DateRangeEnd getter that has the same id.
 */
package com.evnorex.cloud.biz.common.check.anonations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DateRangeBegin {
	
	/**
	 * 校验组id，与DateRangeEnd的id对应
	 */
    public String id();
}
