/*
 * Spring Validator that checks every String field annotated with @IpFormat. Each value is read
 * reflectively, blank values are skipped, and the rest are accepted if any IPAddressTypeEnum
 * listed in the annotation matches. Otherwise the annotation's message is recorded as a field
 * error.
 */
package com.evnorex.cloud.biz.common.check.validator;

import com.evnorex.cloud.biz.common.check.IPAddressTypeEnum;
import com.evnorex.cloud.biz.common.check.anonations.IpFormat;

import java.lang.reflect.Field;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * ip地址格式校验
 * 值不为空时，须符合注解中任一ip地址类型
 */
public class IpFormatValidator implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        // Accepts any class, so the annotated-field scan alone selects what gets checked.
        return true;
    }

    @Override
    public void validate(Object target, Errors errors) {
        for (Field field : FieldUtils.getFieldsWithAnnotation(target.getClass(), IpFormat.class)) {
            String value;
            try {
                // A non-String annotated field fails the cast and is rethrown as a
                // RuntimeException.
                value = (String) FieldUtils.readField(field, target, true);
            } catch (Exception e) {
                throw new RuntimeException("ip地址类型转换错误");
            }
            // Blank values pass, so the annotation checks format without requiring a value.
            if (StringUtils.isBlank(value)) {
                continue;
            }

            IpFormat ipFormat = field.getAnnotation(IpFormat.class);
            boolean matched = false;
            // Any single matching type is enough. Once matched is true, the || skips calling
            // matches on the remaining types. An empty type array leaves matched false and rejects
            // every non-blank value.
            for (IPAddressTypeEnum type : ipFormat.type()) {
                matched = matched || type.matches(value);
            }
            if (!matched) {
                errors.rejectValue(field.getName(), null, null, ipFormat.message());
            }
        }
    }
}
