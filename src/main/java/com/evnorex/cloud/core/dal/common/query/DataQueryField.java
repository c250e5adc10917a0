/*
 * Runtime-retained field annotation carrying a target name and a comparison operator.
 */
package com.evnorex.cloud.core.dal.common.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记DO属性上，用于构造查询条件， 当前DO属性 对应的是实体类属性
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DataQueryField {
	String name() default "";
	// Equality is used unless another operator is given.
	OperatorEnum operator() default OperatorEnum.EQ;
}
