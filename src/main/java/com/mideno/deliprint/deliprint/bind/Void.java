/*
 * Declares an empty final class with no fields or methods.
 */
package com.mideno.deliprint.deliprint.bind;

public final class Void {}
