/*
 * Base class for Spring-backed JUnit 4 tests, loading every classpath XML context under spring/
 * and running overridable hooks around each test.
 */
package com.evnorex.cloud.core.common.test;

import org.junit.After;
import org.junit.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractJUnit4SpringContextTests;

/**
 * The classpath*: prefix gathers matching files from all classpath roots, not just the first.
 */
@ContextConfiguration(locations = { "classpath*:spring/*.xml" })
public class BaseJUnit4SpringContextTests extends
		AbstractJUnit4SpringContextTests {
	public static final Logger logger = LoggerFactory
			.getLogger(BaseJUnit4SpringContextTests.class);

	public void doPrepare() {
	}

	public void doClean() {
	}

	@Before
	public void before() {
		doPrepare();
	}

	@After
	public void after() {
		doClean();
	}

	
}
