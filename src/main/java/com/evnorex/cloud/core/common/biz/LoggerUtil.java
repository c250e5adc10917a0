/*
 * Holds two named SLF4J loggers. Info messages go to the logger the caller passes in, while errors
 * always go to the shared COMMON-ERROR logger.
 */
package com.evnorex.cloud.core.common.biz;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志工具类
 */
public class LoggerUtil {

	/** 数据访问摘要日志，应用可将其输出到单独的文件 */
	public static final Logger COMMON_DAL_DIGEST_LOGGER = LoggerFactory.getLogger("COMMON-DAL-DIGEST");

	/** 通用错误日志 */
	private static final Logger COMMON_ERROR_LOGGER = LoggerFactory.getLogger("COMMON-ERROR");

	public static void info(Logger logger, String message) {
		logger.info(message);
	}

	/**
	 * The caller cannot choose the logger here, so every error lands in COMMON-ERROR along with
	 * its stack trace.
	 */
	public static void error(String message, Throwable e) {
		COMMON_ERROR_LOGGER.error(message, e);
	}
}
