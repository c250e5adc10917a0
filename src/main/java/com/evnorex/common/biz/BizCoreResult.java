/*
 * Mutable holder of a success flag, a message and a typed result object. Until set, success is
 * false and the other two are null. UserController fills all three before passing the holder to
 * JsonCommonResultUtil.getResult.
 */
package com.evnorex.common.biz;

/**
 * 业务处理结果
 */
public class BizCoreResult<T> {

    /** 是否成功 */
    private boolean success;

    /** 结果信息 */
    private String resultMessage;

    /** 结果对象 */
    private T resultObject;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public T getResultObject() {
        return resultObject;
    }

    public void setResultObject(T resultObject) {
        this.resultObject = resultObject;
    }
}
