/*
 * Unchecked data-access exception for this layer, built from a message alone or a message with a
 * cause, so it fits Spring's DataAccessException hierarchy.
 */
package com.evnorex.cloud.core.dal.common;

import org.springframework.dao.DataAccessException;

public class CommonDataAccessException extends DataAccessException {
    private static final long serialVersionUID = 8923065081141496834L;

    public CommonDataAccessException(String msg) {
        super(msg);
    }

    public CommonDataAccessException(String msg, Throwable e) {
        super(msg, e);
    }

}
