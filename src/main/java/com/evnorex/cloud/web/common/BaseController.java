/*
 * Abstract base for web controllers, holding shared key names for result maps and a Spring
 * Validator that is injected for subclasses to use.
 */
package com.evnorex.cloud.web.common;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.Validator;

/**
 * Description: 基础的控制类
 */
public abstract class BaseController {
    public static final String                  IS_SUCCESS     = "isSuccess";
    public static final String                  MESSAGE        = "message";
    public static final String                  ERROR_MESSAGE  = "errorMessage";

    @Autowired
    protected Validator                         validator;


}
