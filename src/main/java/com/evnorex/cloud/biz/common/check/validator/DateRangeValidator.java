/*
 * Spring Validator that checks pairs of string date getters on any object. Getters annotated
 * DateRangeEnd supply group ids, and each id is paired with the DateRangeBegin getter that has the
 * same id. validate builds these pairs through getValidateItemList and getValidateItem, parses
 * both strings by their length, and calls dateRangeValidate on the result. A failure is rejected
 * on the end getter's property, with the annotation message as error code. dateRangeValidate
 * stores its reason text in the shared defaultMessage field, so validate must read that field
 * right after each call.
 */
package com.evnorex.cloud.biz.common.check.validator;

import com.evnorex.cloud.biz.common.check.anonations.DateRangeBegin;
import com.evnorex.cloud.biz.common.check.anonations.DateRangeEnd;
import com.evnorex.cloud.core.common.util.DateUtil;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * 日期校验
 * 1、必填时开始日期和结束日期不能为空
 * 2、开始日期不能大于结束日期
 */
public class DateRangeValidator implements Validator {

    /**
     * Holds the reason text from the last failing dateRangeValidate call; rejectValue uses it as
     * the default message.
     */
    private String defaultMessage;

    @Override
    public boolean supports(Class<?> clazz) {
        // Accepts every class; an object without DateRangeEnd getters yields no items and passes.
        return true;
    }

    @Override
    public void validate(Object target, Errors errors) {
        List<ValidateItem> itemList = getValidateItemList(target);
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        for (ValidateItem validateItem : itemList) {
            // Both dates start null, so a string of any other length, or a null string, leaves the
            // date unset and it is handled as missing.
            Date newBeginDate = null,newEndDate = null;

            String beginDate = DateUtil.repalceSpecialChart(validateItem.beginDate);
            String endDate = DateUtil.repalceSpecialChart(validateItem.endDate);
            // The format is chosen by length alone: a 14-character value is parsed with
            // yyyyMMddHHmmss and an 8-character value with yyyyMMdd.
            if(beginDate != null && beginDate.length() == "yyyyMMddHHmmss".length()){
                newBeginDate = DateUtil.string2Date(beginDate,"yyyyMMddHHmmss");
            }
            if(endDate != null && endDate.length() == "yyyyMMddHHmmss".length()){
                newEndDate = DateUtil.string2Date(endDate,"yyyyMMddHHmmss");
            }
            if(beginDate != null && beginDate.length() == "yyyyMMdd".length()){
                newBeginDate = DateUtil.string2Date(beginDate,"yyyyMMdd");
            }
            if(endDate != null && endDate.length() == "yyyyMMdd".length()){
                newEndDate = DateUtil.string2Date(endDate,"yyyyMMdd");
            }

            if (!dateRangeValidate(newBeginDate, newEndDate,
                    validateItem.rangeLength, validateItem.isRequired)) {
                // The error is bound to the end getter's property name, with the annotation
                // message as error code and defaultMessage as fallback text.
                errors.rejectValue(validateItem.fieldName, validateItem.errorCode,null,defaultMessage);
            }
        }
    }

    /**
     * Returns one item per distinct DateRangeEnd id; the first loop removes duplicate ids, so a
     * group marked on two end getters is built only once.
     */
    private List<ValidateItem> getValidateItemList(Object target) {
        List<ValidateItem> itemList = new ArrayList<ValidateItem>();
        //使用spring的BeanUtils反射工具包取出所有的属性
        PropertyDescriptor[] propertyDescriptors = BeanUtils.getPropertyDescriptors(target
                .getClass());

        List<String> validateIdList = new ArrayList<String>();
        for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
            Method method = propertyDescriptor.getReadMethod();

            // 取出含有@DateRangeEnd注解的属性的get方法，并将其id值加入validateIdList
            if (null == method || !method.isAnnotationPresent(DateRangeEnd.class)) {
                continue;
            }

            DateRangeEnd dateRangeEnd = method.getAnnotation(DateRangeEnd.class);
            if (!validateIdList.contains(dateRangeEnd.id())) {
                validateIdList.add(dateRangeEnd.id());
            }
        }

        for (String validateId : validateIdList) {
            // 获取校验项
            ValidateItem item = getValidateItem(target, validateId);
            if (!itemList.contains(item)) {
                itemList.add(item);
            }
        }

        return itemList;
    }

    /**
     * Scans all getters again for this id; if several getters carry the same id, the last one in
     * descriptor order wins. Because of the else-if, a getter carrying DateRangeBegin is never
     * checked for DateRangeEnd.
     */
    private ValidateItem getValidateItem(Object target, String validateId) {
        ValidateItem validateItem = new ValidateItem();

        PropertyDescriptor[] propertyDescriptors = BeanUtils.getPropertyDescriptors(target
                .getClass());

        Method beginMethod = null;
        Method endMethod = null;

        for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
            Method method = propertyDescriptor.getReadMethod();

            if (null != method && method.isAnnotationPresent(DateRangeBegin.class)) {
                DateRangeBegin dateRangeBegin = method.getAnnotation(DateRangeBegin.class);
                if (StringUtils.equals(validateId, dateRangeBegin.id())) {
                    beginMethod = method;
                }
            } else if (null != method && method.isAnnotationPresent(DateRangeEnd.class)) {
                DateRangeEnd dateRangeEnd = method.getAnnotation(DateRangeEnd.class);
                if (StringUtils.equals(validateId, dateRangeEnd.id())) {
                    endMethod = method;

                    validateItem.rangeLength = dateRangeEnd.rangeLength();
                    validateItem.errorCode = dateRangeEnd.message();
                    validateItem.isRequired = dateRangeEnd.isRequired();
                    // The end getter's property name is where validate later rejects the value.
                    validateItem.fieldName = propertyDescriptor.getName();
                }
            }
        }

        // 不存在对应的属性注解,此用法有误
        Assert.notNull(beginMethod);
        // Assert.notNull throws IllegalArgumentException when either getter for this id was not
        // found, which stops the whole validation.
        Assert.notNull(endMethod);

        try {
            // Both getters must return String; a failed cast or a failed invoke is rethrown as a
            // RuntimeException that does not carry the cause.
            validateItem.beginDate = (String) beginMethod.invoke(target);
            validateItem.endDate = (String) endMethod.invoke(target);
        } catch (Exception e) {
            throw new RuntimeException("时间类型转换错误");
        }

        return validateItem;
    }

    /**
     * 日期范围校验
     *
     * @param beginDate 开始日期
     * @param endDate 结束日期
     * @param rangeLength 允许的间隔天数，大于0时生效
     * @param isRequired 是否必填
     * @return 校验是否通过
     */
    private boolean dateRangeValidate(Date beginDate, Date endDate, int rangeLength,
                                      boolean isRequired) {
        // 开始日期和结束日期均必填,却检测为空
        if (isRequired && (beginDate == null || endDate == null)) {
            defaultMessage = "开始日期和结束日期均不能为空";
            return false;
        }

        // 开始日期和结束日期均可不填,并确无值
        if (beginDate == null && endDate == null) {
            return true;
        }

        // Exactly one date is null here, which is only reached when the group is not required, for
        // example when just the begin date is given.
        if (beginDate == null ^ endDate == null) {
            defaultMessage = "开始日期或者结束日期为空";
            return false;
        }

        // 如果结束日期小于开始日期,则错误
        if (endDate.compareTo(beginDate) < 0) {
            defaultMessage = "开始日期不能大于结束日期";
            return false;
        }

        // 限制时间间隔
        if (rangeLength > 0) {
            long countDays = DateUtil.countDays(endDate, beginDate);
            // With rangeLength 7, a countDays result of 7 or more fails, so results from 0 to 6
            // pass.
            if (countDays >= rangeLength) {
                defaultMessage = new StringBuilder("开始日期和结束日期的间隔不能大于").append(rangeLength)
                        .append("天").toString();
                return false;
            }

        }

        return true;
    }

    /**
     * Holds the raw strings and annotation settings for one begin/end group. It does not override
     * equals, so the contains check in getValidateItemList compares references.
     */
    class ValidateItem {
        /**
         * 开始日期
         */
        private String beginDate;

        /**
         * 结束日期
         */
        private String endDate;

        /**
         * 时间差
         */
        private int rangeLength;

        /**
         * 是否必填
         */
        private boolean isRequired;

        /**
         * 错误码
         */
        private String errorCode;

        /**
         * Property name of the end getter, used as the field path in rejectValue.
         */
        private String fieldName;
    }
}
