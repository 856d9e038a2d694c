/*
 * Declares a public class with no fields or methods.
 */
package com.soltania.dev.faenote.util;

public class OrderSortUtil {
}
