package com.evnorex.cloud.biz.common.check.anonations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日期格式校验
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DateFormat {
    /**
     * 日期格式
     */
    String format() default "yyyy-MM-dd";

    /**
     * 错误消息
     */
    String message() default "日期格式不正确";
}
