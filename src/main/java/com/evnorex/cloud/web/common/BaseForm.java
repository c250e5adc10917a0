package com.evnorex.cloud.web.common;

/**
 * <p>
 * Description:页面接收参数基础类
 * </p>
 */
public class BaseForm {

}
