/*
 * Turns a BizCoreResult into the matching web result object, choosing the type by the runtime
 * class of its result object. getResult is the public entry point and each private builder wraps
 * one case. A second overload wraps a bare list as a success.
 */
package com.evnorex.cloud.web.common.mvc;

import com.evnorex.cloud.core.dal.common.page.Pagination;
import com.evnorex.cloud.web.common.BaseItemVO;
import com.evnorex.cloud.web.common.BaseListVO;
import com.evnorex.cloud.web.common.BasePageVO;
import com.evnorex.cloud.web.common.BaseResultVO;
import com.evnorex.common.CommonResultCode;
import com.evnorex.common.biz.BizCoreResult;

import java.util.List;

/**
 * Description:返回结果集生成工具类
 */
public class JsonCommonResultUtil {

    /**
     * 生成item结果集
     */
    private static final BaseItemVO itemResult(BizCoreResult<?> result) {
        return new BaseItemVO(result.isSuccess(), result.getResultMessage(), result.getResultObject());
    }

    /**
     * 生成list结果集
     */
    private static final BaseListVO listResult(BizCoreResult<List<?>> result) {
        return new BaseListVO(result.isSuccess(), result.getResultMessage(), result.getResultObject());
    }

    /**
     * 生成分页结果集
     */
    private static final BasePageVO pageResult(BizCoreResult<Pagination<?>> result) {
        return new BasePageVO(result.isSuccess(), result.getResultMessage(), result.getResultObject());
    }

    /**
     * 获取结果集
     */
    @SuppressWarnings("unchecked")
	public static final BaseResultVO getResult(BizCoreResult<?> result) {
        // Checked first so the builders never receive null; a null object yields a plain
        // BaseResultVO with only status and message.
        if (result.getResultObject() == null) {
            return new BaseResultVO(result.isSuccess(),result.getResultMessage());
        }
        // List is tested before Pagination, so an object that is both becomes a list result. The
        // casts rely on the instanceof test on the object, while the element type is not checked.
        if (result.getResultObject() instanceof List) {
            BizCoreResult<List<?>> listResult=(BizCoreResult<List<?>>)result;
            return listResult(listResult);

        }
        if (result.getResultObject() instanceof Pagination) {
            BizCoreResult<Pagination<?>> pageResult=(BizCoreResult<Pagination<?>>)result;
            return pageResult(pageResult);

        }
        // Any other non-null object, such as a single entity, becomes a BaseItemVO.
        return itemResult(result);
    }

    /**
     * 获取list结果集
     */
    public static final BaseResultVO getResult(List<?> list) {
        // Always reports success with the SUCCESS description, whatever the list holds.
        return new  BaseListVO(true,CommonResultCode.SUCCESS.getDescription(),list);
    }


}
