/*
 * Immutable condition made of a field name, an operator and a value. The value is stored as the
 * same reference that was passed in and may be of any type, including null.
 */
package com.evnorex.cloud.core.dal.common.query;

/**
 * 单个查询条件
 */
public class SearchFilter {
	private final String fieldName;
	private final OperatorEnum operator;
	private final Object value;

	public SearchFilter(String fieldName, OperatorEnum operator, Object value) {
		this.fieldName = fieldName;
		this.operator = operator;
		this.value = value;
	}

	public String getFieldName() {
		return fieldName;
	}

	public OperatorEnum getOperator() {
		return operator;
	}

	public Object getValue() {
		return value;
	}
}
