/*
 * Tells by a linear equals search whether the array holds value; a null element throws
 * NullPointerException.
 */
package com._65.sdk.utils;

/**
 * Array look-ups.
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
