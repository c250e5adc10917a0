/*
 * Request form for saving a user. Its annotations drive FormChecker in UserController.save before
 * the values are copied onto a User. The name must not be blank, while ip and birthday are checked
 * only when present. The validity dates are paired as a range through getter annotations.
 */
package com.evnorex.cloud.example;

import com.evnorex.cloud.biz.common.check.anonations.DateFormat;
import com.evnorex.cloud.biz.common.check.anonations.DateRangeBegin;
import com.evnorex.cloud.biz.common.check.anonations.DateRangeEnd;
import com.evnorex.cloud.biz.common.check.anonations.IpFormat;
import com.evnorex.cloud.web.common.BaseForm;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 保存用户的表单
 */
public class UserForm extends BaseForm {

    @NotBlank(message = "用户名不能为空")
    private String name;

    @IpFormat
    private String ip;

    @DateFormat
    private String birthday;

    private String validFrom;

    private String validTo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @DateRangeBegin(id = "valid")
    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * The length limit, the optional flag and the message apply to the range identified by
     * "valid".
     */
    @DateRangeEnd(id = "valid", rangeLength = 366, message = "valid", isRequired = false)
    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }
}
