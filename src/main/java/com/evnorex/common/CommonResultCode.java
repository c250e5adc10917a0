/*
 * Result codes, each carrying a Chinese description. UserController.success uses the SUCCESS
 * description as its message.
 */
package com.evnorex.common;

/**
 * 通用结果码
 */
public enum CommonResultCode {

    SUCCESS("处理成功"),

    PARAM_NULL("参数不能为空"),

    PARAM_ERROR("参数错误"),

    PAGE_OFFSET_LIMIT_PARAM_ERROR("分页参数错误,须为大于0的数字"),

    UNKNOWN_EXCEPTION("未知异常");

    private final String description;

    private CommonResultCode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
