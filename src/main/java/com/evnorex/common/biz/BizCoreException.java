package com.evnorex.common.biz;

/**
 * 业务异常
 */
public class BizCoreException extends RuntimeException {

    private static final long serialVersionUID = 6394541311257464451L;

    public BizCoreException(String message) {
        super(message);
    }

    public BizCoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
