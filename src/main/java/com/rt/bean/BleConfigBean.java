/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.rt.bean;

public class BleConfigBean {
}
