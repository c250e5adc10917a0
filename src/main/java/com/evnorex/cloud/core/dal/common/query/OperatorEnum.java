package com.evnorex.cloud.core.dal.common.query;

/**
 * Query field operator
 */
public enum OperatorEnum {
    EQ, // equals
    LIKE, // like
    GT, // great then
    LT, // less then
    GTE, // great then or equal
    LTE, // less then or equal
}
