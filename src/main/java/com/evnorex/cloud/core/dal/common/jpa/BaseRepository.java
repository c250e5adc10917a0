/*
 * Base repository interface combining JpaRepository CRUD and paging with JpaSpecificationExecutor
 * criteria queries; NoRepositoryBean stops Spring Data creating a bean for it directly.
 */
package com.evnorex.cloud.core.dal.common.jpa;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BaseRepository<T, ID extends Serializable> extends JpaRepository<T, ID>,
                                                                   JpaSpecificationExecutor<T> {

}
