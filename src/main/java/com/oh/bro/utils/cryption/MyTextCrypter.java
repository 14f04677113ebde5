/*
 * Returns the characters of text in reverse order; a null text throws a NullPointerException.
 */
package com.oh.bro.utils.cryption;

public class MyTextCrypter {
    public static String reverse(String text){
        return new StringBuilder(text).reverse().toString();
    }
}
