/*
 * Builds a Spring Data JPA Specification from a collection of SearchFilter values. Each filter's
 * field name and operator are mapped to a criteria predicate, and the predicates are joined with
 * AND. A null or empty collection yields an always-true conjunction.
 */
package com.evnorex.cloud.core.dal.common.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.CollectionUtils;

public class DynamicSpecifications {
	public static <T> Specification<T> bySearchFilter(final Collection<SearchFilter> filters, final Class<T> entityClazz) {
		return new Specification<T>() {
			@Override
			public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query,
					CriteriaBuilder cb) {
				if (!CollectionUtils.isEmpty(filters)) {
					List<Predicate> predicates = new ArrayList<Predicate>();

					for (SearchFilter filter : filters) {
						// The field name must resolve to an attribute of the entity root, or
						// root.get fails.
						Path expression = root.get(filter.getFieldName());

						// logic operator
						switch (filter.getOperator()) {
						case EQ:
							predicates.add(cb.equal(expression, filter.getValue()));
							break;
						case LIKE:
							// The value is wrapped in % on both sides, so "ab" matches any text
							// containing "ab".
							predicates.add(cb.like(expression,
									"%" + filter.getValue() + "%"));
							break;
						case GT:
							// The comparison cases cast the value to Comparable, so a
							// non-Comparable value throws ClassCastException.
							predicates.add(cb.greaterThan(
									expression,
									(Comparable) filter.getValue()));
							break;
						case LT:
							predicates.add(cb.lessThan(expression,
									(Comparable) filter.getValue()));
							break;
						case GTE:
							predicates.add(cb.greaterThanOrEqualTo(
									expression,
									(Comparable) filter.getValue()));
							break;
						case LTE:
							predicates.add(cb.lessThanOrEqualTo(
									expression,
									(Comparable) filter.getValue()));
							break;
						}
					}	

					// If no filter produced a predicate, the method falls through to the
					// always-true conjunction.
					if (!predicates.isEmpty()) {
						return cb.and(predicates.toArray(new Predicate[predicates.size()]));
					}
				}

				return cb.conjunction();
			}

		};
	}

}
