/*
 * Runtime field annotation naming which IP address types a field may hold and the error text to
 * show. By default the type array lists IPV4, IPV6 and IPV6_, and the message has a fixed default.
 */
package com.evnorex.cloud.biz.common.check.anonations;

import com.evnorex.cloud.biz.common.check.IPAddressTypeEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IpFormat {
    /**
     * ip地址类型
     */
    IPAddressTypeEnum[] type() default {IPAddressTypeEnum.IPV4,IPAddressTypeEnum.IPV6,IPAddressTypeEnum.IPV6_};

    /**
     * 错误提示
     */
    String message() default "IP地址格式错误";
}
