/*
 * Adds nothing of its own: it inherits reverse unchanged and, being final, cannot be extended.
 */
package com.oh.bro.utils.cryption;

final public class MyTextCrypter2 extends MyTextCrypter {
}
