/*
 * Records, for each request thread, a status, message and HTTP code that sum up a handler method's
 * return value, so the static returnStatus, returnMessage and returnStatusCode readers can pick
 * them up. handleReturnValue stores a JsonResultHolder in the ThreadLocal. The readers must run
 * later on the same thread, or conext.get() returns null and they throw NullPointerException. The
 * handler writes nothing to the response itself.
 */
package com.evnorex.cloud.web.common.mvc;

import com.evnorex.cloud.web.common.BaseResultVO;
import com.evnorex.common.CommonResultCode;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Description: web层方法返回值处理
 */
public class CustomJsonReturnValueHandler implements HandlerMethodReturnValueHandler {

    public static final ThreadLocal<JsonResultHolder> conext = new ThreadLocal<JsonResultHolder>();

    @Override
    public boolean supportsReturnType(MethodParameter returnType) {
        // Accepts every return type, so wherever it is registered it claims any value it is asked
        // about.
        return true;

    }

    @Override
    public void handleReturnValue(Object returnValue, MethodParameter returnType,
                                  ModelAndViewContainer mavContainer, NativeWebRequest webRequest) throws Exception {
        // A void or null return counts as success with HTTP 200.
        if (returnValue == null) {
            conext.set(new JsonResultHolder("success",CommonResultCode.SUCCESS.getDescription(),HttpStatus.OK.value()));
            return;
        }
        if (returnValue instanceof ResponseEntity) {
            ResponseEntity<?> result = (ResponseEntity<?>) returnValue;
            // A ResponseEntity is judged by its status code: 404 gives fail with the
            // unknown-exception description, and 201 gives success with 201.
            int statusCode = result.getStatusCode() == null ? HttpStatus.OK.value() : result.getStatusCode().value();
            if (statusCode >= 400) {
                conext.set(new JsonResultHolder("fail",CommonResultCode.UNKNOWN_EXCEPTION.getDescription(),statusCode));
            } else {
                conext.set(new JsonResultHolder("success",CommonResultCode.SUCCESS.getDescription(),statusCode));
            }
            return;
        }

        if (returnValue instanceof BaseResultVO) {
            BaseResultVO resultVO = (BaseResultVO) returnValue;
            // A BaseResultVO keeps its own status and message, but this branch always records 200,
            // even when its status reports a failure.
            conext.set(new JsonResultHolder(resultVO.getStatus(),resultVO.getMessage(),HttpStatus.OK.value()));
        } else {
            conext.set(new JsonResultHolder("success",CommonResultCode.SUCCESS.getDescription(),HttpStatus.OK.value()));
        }
    }

    public static final String returnStatus(){
        return conext.get().status;

    }
    public static final String returnMessage(){
        return conext.get().message;

    }

    public static final int returnStatusCode(){
        return conext.get().statusCode;

    }

    /**
     * Per-request snapshot whose fields the static readers access directly.
     */
    private static class JsonResultHolder {
        String status;
        int statusCode;
        String message;

        public JsonResultHolder(String status, String message,int statusCode) {
            this.status = status;
            this.message = message;
            this.statusCode = statusCode;

        }
    }

}
