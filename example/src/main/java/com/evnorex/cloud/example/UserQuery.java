/*
 * Search conditions for UserController.search. SearchConditionBuilder reads each @DataQueryField
 * to choose the entity property and comparison operator.
 */
package com.evnorex.cloud.example;

import com.evnorex.cloud.core.dal.common.query.DataQueryField;
import com.evnorex.cloud.core.dal.common.query.OperatorEnum;

/**
 * 用户查询条件
 */
public class UserQuery {

    @DataQueryField(operator = OperatorEnum.LIKE)
    private String name;

    /**
     * Two query fields target the same birthday property with GTE and LTE, giving an inclusive
     * range. Because User.birthday is a String, the bounds compare as text. The yyyy-MM-dd form
     * keeps text order equal to date order: for example, 1990-05-01 falls between 1990-01-01 and
     * 1990-12-31.
     */
    @DataQueryField(name = "birthday", operator = OperatorEnum.GTE)
    private String birthdayFrom;

    @DataQueryField(name = "birthday", operator = OperatorEnum.LTE)
    private String birthdayTo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthdayFrom() {
        return birthdayFrom;
    }

    public void setBirthdayFrom(String birthdayFrom) {
        this.birthdayFrom = birthdayFrom;
    }

    public String getBirthdayTo() {
        return birthdayTo;
    }

    public void setBirthdayTo(String birthdayTo) {
        this.birthdayTo = birthdayTo;
    }
}
