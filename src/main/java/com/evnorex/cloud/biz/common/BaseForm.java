/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.evnorex.cloud.biz.common;

public class BaseForm {
}
