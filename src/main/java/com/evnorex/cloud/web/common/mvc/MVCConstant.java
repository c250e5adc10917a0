package com.evnorex.cloud.web.common.mvc;

/**
 * MVC常量接口
 */
public interface MVCConstant {

}
