/*
 * Turns exceptions that reach Spring MVC exception resolution into a JSON error response. It logs
 * the exception, builds a map of status, message and error text, sets HTTP 500 and writes the map
 * as UTF-8 JSON through the injected Jackson converter. Returning an empty ModelAndView tells
 * Spring the exception is handled and no view is rendered.
 */
package com.evnorex.cloud.web.common.mvc.exception.resolver;

import com.evnorex.cloud.core.common.biz.LoggerUtil;
import com.evnorex.cloud.web.common.BaseResultVO;
import com.evnorex.common.CommonResultCode;
import com.evnorex.common.biz.BizCoreException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.http.server.ServletServerHttpResponse;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.AbstractHandlerExceptionResolver;

/**
 * Description:自定义运行时异常处理 优先级-2
 */
public class JsonResultHandleExceptionResovler extends AbstractHandlerExceptionResolver {

    @Autowired
    private MappingJackson2HttpMessageConverter mappingJacksonHttpMessageConverter;

    @Override
    public ModelAndView doResolveException(HttpServletRequest request, HttpServletResponse response,Object handler, Exception ex) {
        LoggerUtil.error("web请求处理异常", ex);
        // 非预期的异常
        BaseResultVO baseResultVO = new BaseResultVO(false, CommonResultCode.PARAM_ERROR.getDescription());
        // The map is serialized as a flat JSON object with the keys status, message and error.
        Map<String, String> map = new HashMap<String, String>();
        // 错误状态
        map.put("status", baseResultVO.getStatus());
        // 错误信息
        map.put("message", baseResultVO.getMessage());
        // 异常信息：校验等业务异常返回其信息，其余异常不向客户端透露内部信息
        map.put("error", ex instanceof BizCoreException ? ex.getMessage() : CommonResultCode.UNKNOWN_EXCEPTION.getDescription());
        ServletServerHttpResponse serverResponse = new ServletServerHttpResponse(response);
        try {
            // The status is set before the body is written, because writing may commit the
            // response, after which the status can no longer change.
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
            mappingJacksonHttpMessageConverter.write(map,new MediaType(MediaType.APPLICATION_JSON.getType(), MediaType.APPLICATION_JSON.getSubtype(),Charset.forName("utf-8")), serverResponse);
        } catch (Exception e) {
           // Write failures from the converter are rethrown unchecked, because this override
           // cannot declare checked exceptions.
           throw new RuntimeException(e);
        }
        return new ModelAndView();
    }

    @Override
    public int getOrder() {
        // Lower values are consulted first, so this resolver runs right after any resolver at
        // HIGHEST_PRECEDENCE and ahead of those with larger order values.
        return Ordered.HIGHEST_PRECEDENCE+1;
    }

}
