/*
 * Collects field/operator/value filters against an entity class and turns them into a JPA
 * Specification through DynamicSpecifications. Create it with newInstance, add filters one at a
 * time or from an annotated query object, then call createQuery or getSearchFilters. The entity's
 * field names, inherited ones included, are indexed once at construction, so each annotated query
 * field can be checked to exist.
 */
package com.evnorex.cloud.core.dal.common.query;

import com.evnorex.cloud.core.dal.common.CommonDataAccessException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * 构造复杂查询条件
 *
 */
public class SearchConditionBuilder<T> {
	/**
	 * 查询的实体类型
	 */
	private final Class<T> entity;
	/**
	 * 存储查询条件
	 */
	private List<SearchFilter> filterList = new ArrayList<>();

	/**
	 * 存储域字段名称与Java中的字段映射
	 */
	private Map<String, Field> fieldMap = new HashMap<>();

	private SearchConditionBuilder(final Class<T> entity) {
		this.entity = entity;

		// 初始化, 构造hashMap,加速之后的检查
		Field[] fields = FieldUtils.getAllFields(this.entity);
		for (Field field : fields) {
			fieldMap.put(field.getName(), field);
		}
	}

	public static final <K> SearchConditionBuilder<K> newInstance(final Class<K> entity) {
		return new SearchConditionBuilder<K>(entity);
	}

	/**
	 * A blank field name throws, while a null value adds no filter, so optional criteria can be
	 * passed unchecked. Returns this for chaining.
	 */
	public SearchConditionBuilder<T> builder(String fieldName, OperatorEnum operator, Comparable value) {

		// 表示方法调用有问题
		if (StringUtils.isBlank(fieldName)) {
			throw new IllegalArgumentException();
		}

		// filter里面如果值不存在，不进行构造
		if (value == null) {
			return this;
		}

		this.filterList.add(new SearchFilter(fieldName, operator, value));
		return this;
	}


	/**
	 * Reads every field of the query object, inherited ones included, and skips null or
	 * blank-string values. Only fields carrying DataQueryField become filters, named by the
	 * annotation or else by the field itself. A name absent from the entity throws
	 * CommonDataAccessException, and a non-Comparable value fails the cast.
	 */
	public SearchConditionBuilder<T> builder(Object query) {
		try {
            Field[] declaredFields = FieldUtils.getAllFields(query.getClass());

			for (Field field : declaredFields) {
				field.setAccessible(true);
				
				Object firstPropValue = FieldUtils.readField(field, query);
				// 字段值空判断
				if (firstPropValue == null
						|| ((firstPropValue instanceof String) && StringUtils.isBlank((String) firstPropValue))) {
					continue;
				}

				// DO 属性上的注解
				DataQueryField queryAnnotation = field.getAnnotation(DataQueryField.class);
				String queryFieldName = "";
				OperatorEnum queryOperator = OperatorEnum.EQ;
				if (queryAnnotation != null) {
					if (StringUtils.isBlank(queryAnnotation.name())) {
						queryFieldName = field.getName();
						queryOperator = queryAnnotation.operator();
					} else {
						queryFieldName = queryAnnotation.name();
						queryOperator = queryAnnotation.operator();
					}
					// 映射关系不为空,
					if (StringUtils.isNotBlank(queryFieldName)) {
						Field domainField = this.fieldMap.get(queryFieldName);
						// 检查鉴定
						if (domainField == null) {
							throw new CommonDataAccessException("查询字段:" + queryFieldName + "在实体:" + this.entity.getName() + "中不存在");
						}
						builder(queryFieldName, queryOperator, (Comparable) firstPropValue);
					}
				}

			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return this;
	}

	public List<SearchFilter> getSearchFilters() {
		return Collections.unmodifiableList(this.filterList);
	}

	public Specification<T> createQuery() {
		return DynamicSpecifications.bySearchFilter(this.filterList, this.entity);
	}

}
