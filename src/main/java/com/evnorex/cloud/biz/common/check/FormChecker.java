/*
 * Validates a form object in two passes: first the Spring Validator given to the constructor, then
 * each registered custom validator in registration order. As soon as a pass reports errors, it
 * throws BizCoreException with their default messages. The Spring validator sits in a static
 * field, so a FormChecker must be constructed before check is called, and the latest construction
 * applies to all callers.
 */
package com.evnorex.cloud.biz.common.check;

import com.evnorex.cloud.biz.common.check.validator.DateFormatValidator;
import com.evnorex.cloud.biz.common.check.validator.DateRangeValidator;
import com.evnorex.cloud.biz.common.check.validator.IpFormatValidator;
import com.evnorex.common.biz.BizCoreException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;
import org.springframework.validation.ObjectError;
import org.springframework.validation.Validator;

public class FormChecker {

    protected static Validator validator;

    /**
     * Custom validators run in the order they are added; the static block adds the three built-ins
     * first, so any registered later run after them.
     */
    private static final List<Validator> customValidators = new ArrayList<Validator>();

    static{
        //日期范围校验
        registerValidator(new DateRangeValidator());
        //ip参数校验
        registerValidator(new IpFormatValidator());
        //日期格式校验
        registerValidator(new DateFormatValidator());

    }

    public final static void registerValidator(Validator validator){
        customValidators.add(validator);
    }

    public FormChecker(Validator validator) {
        FormChecker.validator = validator;
    }

    public static void check(Object form) {
        baseAnnotationValidate(form);
        customAnnotationValidate(form);
    }

    /**
     * 使用注入的spring验证器校验
     *
     * @param form
     */
    private static void baseAnnotationValidate(Object form){
        Errors errors = new BeanPropertyBindingResult(form, form.getClass().getName());
        validator.validate(form, errors);
        formatErrors(errors);
    }

    private static void formatErrors(Errors errors){
        if (errors.hasErrors()) {
            StringBuilder sb = new StringBuilder();
            for (ObjectError error : errors.getAllErrors()) {
                // Messages are joined with commas and the trailing comma is removed below, so two
                // errors "a" and "b" yield "a,b".
                sb.append(error.getDefaultMessage()).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            throw new BizCoreException(sb.toString());
        }
    }

    /**
     * 自定义注解，校验参数
     * @param form
     */
    private static void customAnnotationValidate(Object form){
        Errors errors = new BeanPropertyBindingResult(form, form.getClass().getName());
        // One Errors object is shared and checked after each validator, so the first validator
        // that reports anything ends the loop and later ones never run.
        for(Validator validator:customValidators){
            validator.validate(form, errors);
            formatErrors(errors);
        }
    }
}
