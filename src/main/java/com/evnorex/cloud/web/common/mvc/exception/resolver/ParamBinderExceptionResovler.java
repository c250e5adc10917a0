/*
 * Turns Spring BindException failures into a 400 JSON body written directly to the response, and
 * returns null for any other exception so later resolvers get it. The body is a string map with
 * status, message and error keys, serialised by the injected Jackson converter. getOrder places
 * this resolver at the highest precedence.
 */
package com.evnorex.cloud.web.common.mvc.exception.resolver;

import com.evnorex.cloud.web.common.BaseResultVO;
import com.evnorex.common.CommonResultCode;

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
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.AbstractHandlerExceptionResolver;

/**
 * Description:参数绑定异常处理 优先级-1
 */
public class ParamBinderExceptionResovler extends AbstractHandlerExceptionResolver {
    @Autowired
    private MappingJackson2HttpMessageConverter mappingJacksonHttpMessageConverter;

    @Override
    public ModelAndView doResolveException(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        if(ex instanceof BindException){
            BindException bindException =(BindException)ex;
            // status and message come from a failed BaseResultVO built with the PARAM_ERROR
            // description.
            BaseResultVO baseResultVO=new BaseResultVO(false,CommonResultCode.PARAM_ERROR.getDescription());
            Map<String,String> map=new HashMap<String,String>();
            map.put("status",baseResultVO.getStatus());
            map.put("message",baseResultVO.getMessage());
            StringBuilder sb=new StringBuilder();
            // Joins the failing field names with commas, so fields age and email give "age,email"
            // followed by the Chinese suffix for a field format error.
            for (FieldError error:bindException.getFieldErrors()){
                sb.append(error.getField()).append(",");
            }
            // Drops the trailing comma; when there are no field errors, for example only global
            // errors, error stays an empty string.
            if(sb.length()>0){
                sb.deleteCharAt(sb.length()-1);
                sb.append("字段格式错误");
            }
            map.put("error",sb.toString());
            ServletServerHttpResponse serverResponse=new ServletServerHttpResponse(response);
            try {
                // The status is set before the converter writes, because writing the body can
                // commit the response.
                response.setStatus(HttpStatus.BAD_REQUEST.value());
                mappingJacksonHttpMessageConverter.write(map,new MediaType(MediaType.APPLICATION_JSON.getType(),MediaType.APPLICATION_JSON.getSubtype(),Charset.forName("utf-8")),serverResponse);
            } catch (Exception e) {
                // Write failures are rethrown unchecked rather than handled here.
                throw new RuntimeException(e);
            }
            // An empty ModelAndView tells the DispatcherServlet that the exception is handled and
            // that no view is rendered.
            return new ModelAndView();
        }
        return null;
    }

    @Override
    public int getOrder() {
        return Ordered.HIGHEST_PRECEDENCE;
    }

}
