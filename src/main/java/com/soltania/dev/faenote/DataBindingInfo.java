/*
 * Declares an empty public class with no fields or methods.
 */
package com.soltania.dev.faenote;

public class DataBindingInfo {
}
