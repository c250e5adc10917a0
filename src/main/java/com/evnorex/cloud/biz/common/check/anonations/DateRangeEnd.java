/*
 * Runtime method annotation marking a getter as the end of a date range; DateRangeValidator reads
 * id, rangeLength, message and isRequired from it. None has a default, so each use must set all
 * four.
 */
package com.evnorex.cloud.biz.common.check.anonations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DateRangeEnd {
	
	/**
	 * 校验组id，与DateRangeBegin的id对应
	 */
    public String id();
    
	/**
	 * 开始日期和结束日期允许的间隔天数，大于0时生效
	 */
	public int rangeLength();
	
	/**
	 * 参数校验失败时的错误码
	 */
	public String message();
	
	/**
	 * 是否必填
	 */
	public boolean isRequired();
}
