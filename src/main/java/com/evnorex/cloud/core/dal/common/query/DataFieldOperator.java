/*
 * Annotation type carrying one query operator, defaulting to EQ.
 */
package com.evnorex.cloud.core.dal.common.query;

/**
 * 数据操作字段
 */
public @interface DataFieldOperator {
    OperatorEnum operator() default OperatorEnum.EQ;
}
