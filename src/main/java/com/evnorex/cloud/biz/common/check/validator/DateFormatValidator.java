/*
 * Spring Validator that checks every String field annotated with @DateFormat on the target. Each
 * value is read reflectively, blank values are skipped, and the rest must parse strictly with the
 * annotation's format through DateUtil.string2Date. Each failure becomes a field error carrying
 * the annotation's message.
 */
package com.evnorex.cloud.biz.common.check.validator;

import com.evnorex.cloud.biz.common.check.anonations.DateFormat;
import com.evnorex.cloud.core.common.util.DateUtil;

import java.lang.reflect.Field;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * 日期格式校验
 * 值不为空时，须能按注解中的格式严格解析
 */
public class DateFormatValidator implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        // Accepts any class. The field scan decides what is checked, so a class with no annotated
        // field simply gets no errors.
        return true;
    }

    @Override
    public void validate(Object target, Errors errors) {
        for (Field field : FieldUtils.getFieldsWithAnnotation(target.getClass(), DateFormat.class)) {
            String value;
            try {
                // Reads private fields by forcing access. A non-String annotated field fails the
                // cast and surfaces as a RuntimeException.
                value = (String) FieldUtils.readField(field, target, true);
            } catch (Exception e) {
                throw new RuntimeException("时间类型转换错误");
            }
            // Skipping null, empty and whitespace-only values keeps the annotation from making a
            // field required.
            if (StringUtils.isBlank(value)) {
                continue;
            }

            DateFormat dateFormat = field.getAnnotation(DateFormat.class);
            // For example, with format yyyy-MM-dd, "2024-02-30" fails the strict parse, returns
            // null and is rejected.
            if (DateUtil.string2Date(value, dateFormat.format()) == null) {
                // A null error code and null arguments make the annotation's message the only text
                // of the error.
                errors.rejectValue(field.getName(), null, null, dateFormat.message());
            }
        }
    }
}
