/*
 * Static guard methods that check one argument and throw BizCoreException when it is blank, null,
 * empty or not a usable page offset and limit. Callers run them before using a value; nothing is
 * returned on success and no state is kept. The overloads without a message take the description
 * of a CommonResultCode entry instead. The string form of the offset/limit check parses both
 * values and hands them to the int form.
 */
package com.evnorex.cloud.biz.common.check;

import com.evnorex.common.CommonResultCode;
import com.evnorex.common.biz.BizCoreException;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 单个参数校验器
 *
 */
public class CommonParamtersChecker {

    /**
     * 字符串不能为空
     *
     * @param param 待校验字符串
     * @param message 校验失败时的异常信息
     */
    public final static void checkNotBlank(String param, String message) {
        // StringUtils.isBlank treats null, empty and whitespace-only strings alike, so "  " fails
        // here too.
        if (StringUtils.isBlank(param)) {
            throw new BizCoreException(message);
        }
    }

    /**
     * 字符串不能为空
     *
     * @param param 待校验字符串
     */
    public final static void checkNotBlank(String param) {
        if (StringUtils.isBlank(param)) {
            throw new BizCoreException(CommonResultCode.PARAM_NULL.getDescription());
        }
    }

    /**
     * 分页参数不能为空，且须为数字
     *
     * @param offset
     * @param limit
     */
    public final static void checkOffsetLimit(String offset, String limit) {
        if (StringUtils.isBlank(offset) || StringUtils.isBlank(limit)) {
            throw new BizCoreException(CommonResultCode.PARAM_NULL.getDescription());
        }
        // isNumeric accepts only digits, so "-1" or "1.5" go to the else branch; "0" passes here
        // and is rejected by the int overload instead.
        if (StringUtils.isNumeric(offset) && StringUtils.isNumeric(limit)) {
            // A digit string too long for an int, such as "99999999999", makes parseInt throw
            // NumberFormatException rather than BizCoreException.
            checkOffsetLimit(Integer.parseInt(offset), Integer.parseInt(limit));
        } else {
            throw new BizCoreException(
                CommonResultCode.PAGE_OFFSET_LIMIT_PARAM_ERROR.getDescription());
        }

    }

    /**
     * 分页参数须大于0
     *
     * @param offset
     * @param limit
     */
    public final static void checkOffsetLimit(int offset, int limit) {
        // Both values must be at least 1, so offset 0 with limit 10 is rejected.
        if (offset < 1 || limit < 1) {
            throw new BizCoreException(CommonResultCode.PAGE_OFFSET_LIMIT_PARAM_ERROR.getDescription());
        }

    }

    /**
     * 对象不能为空
     *
     * @param param 待校验对象
     * @param message 校验失败时的异常信息
     */
    public final static void checkNotNull(Object param, String message) {
        if (param == null) {
            throw new BizCoreException(message);
        }
    }

    /**
     * 对象不能为空
     *
     * @param param 待校验对象
     */
    public final static void checkNotNull(Object param) {
        if (param == null) {
            throw new BizCoreException(CommonResultCode.PARAM_NULL.getDescription());
        }
    }

    /**
     * 集合不能为空
     *
     * @param param 待校验集合
     */
    public final static void checkNotEmpty(Collection<?> param) {
        // CollectionUtils.isEmpty is true for null and for size zero, so both throw.
        if (CollectionUtils.isEmpty(param)) {
            throw new BizCoreException(CommonResultCode.PARAM_NULL.getDescription());
        }
    }
}
