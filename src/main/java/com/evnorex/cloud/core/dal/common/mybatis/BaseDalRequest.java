package com.evnorex.cloud.core.dal.common.mybatis;

/**
 * 所有 DAL REQUEST 请求继承此类
 */
public class BaseDalRequest {

}
