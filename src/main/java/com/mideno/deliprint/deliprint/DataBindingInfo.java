/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.mideno.deliprint.deliprint;

public class DataBindingInfo {
}
