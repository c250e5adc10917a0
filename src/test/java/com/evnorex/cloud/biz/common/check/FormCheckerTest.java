package com.evnorex.cloud.biz.common.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evnorex.cloud.biz.common.check.anonations.DateFormat;
import com.evnorex.cloud.biz.common.check.anonations.DateRangeBegin;
import com.evnorex.cloud.biz.common.check.anonations.DateRangeEnd;
import com.evnorex.cloud.biz.common.check.anonations.IpFormat;
import com.evnorex.common.biz.BizCoreException;

import org.hibernate.validator.constraints.NotBlank;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

public class FormCheckerTest {

    public static class UserForm {
        @NotBlank(message = "名称不能为空")
        private String name = "tom";
        @IpFormat
        private String ip = "10.0.0.1";
        @DateFormat
        private String birthday = "2000-02-29";
        private String begin = "2024-01-01";
        private String end = "2024-01-05 10:00:00";

        public String getIp() {
            return ip;
        }

        public String getBirthday() {
            return birthday;
        }

        @DateRangeBegin(id = "period")
        public String getBegin() {
            return begin;
        }

        @DateRangeEnd(id = "period", rangeLength = 30, message = "period", isRequired = true)
        public String getEnd() {
            return end;
        }
    }

    @BeforeClass
    public static void initValidator() {
        LocalValidatorFactoryBean validator = new LocalValidatorFactoryBean();
        validator.afterPropertiesSet();
        new FormChecker(validator);
    }

    private static void assertRejected(UserForm form, String message) {
        try {
            FormChecker.check(form);
            fail("应校验失败: " + message);
        } catch (BizCoreException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void goodFormPasses() {
        FormChecker.check(new UserForm());
        UserForm form = new UserForm();
        form.ip = null;
        form.birthday = " ";
        form.end = "20240130";
        FormChecker.check(form);
    }

    @Test
    public void eachRuleRejectsWithItsOwnMessage() {
        UserForm form = new UserForm();
        form.name = "";
        assertRejected(form, "名称不能为空");

        form = new UserForm();
        form.begin = "2024-02-01";
        assertRejected(form, "开始日期不能大于结束日期");

        form = new UserForm();
        form.end = null;
        assertRejected(form, "开始日期和结束日期均不能为空");

        form = new UserForm();
        form.end = "2024-01-31";
        assertRejected(form, "开始日期和结束日期的间隔不能大于30天");

        form = new UserForm();
        form.birthday = "2024-13-01";
        assertRejected(form, "日期格式不正确");

        form = new UserForm();
        form.birthday = "2023-02-29";
        assertRejected(form, "日期格式不正确");
    }

    @Test
    public void ipFormatAcceptsEachTypeAndRejectsTheRest() {
        for (String ip : new String[] {"255.255.255.255", "2001:0db8:0:0:0:ff00:42:8329", "2001:db8::8329", "::1"}) {
            UserForm form = new UserForm();
            form.ip = ip;
            FormChecker.check(form);
        }
        for (String ip : new String[] {"256.1.1.1", "1.2.3", "1:2:3:4:5:6:7:8:9", "1:2:3:4::5:6:7:8", "1::2::3", "g::1"}) {
            UserForm form = new UserForm();
            form.ip = ip;
            assertRejected(form, "IP地址格式错误");
        }
    }
}
