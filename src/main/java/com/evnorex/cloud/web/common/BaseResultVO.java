/*
 * Base response carrying a status string and a message. Both are fixed in the constructor and have
 * no setters.
 */
package com.evnorex.cloud.web.common;

import com.evnorex.cloud.core.common.BaseVO;

/**
 * Description: 结果集基类
 */
public class BaseResultVO extends BaseVO {

    private static final long serialVersionUID = 4415163917374880473L;

    /**
     * 状态：success 或 fail
     */
    private String status;

    private String message;

    public BaseResultVO(boolean isSuccess, String message) {
        // The boolean becomes "success" or "fail". For example, outcome with no match builds a
        // result with status "fail".
        this.status = isSuccess ? "success" : "fail";
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
