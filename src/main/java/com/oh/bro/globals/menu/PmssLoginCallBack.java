/*
 * Single-method callback interface whose implementers react to a successful login.
 */
package com.oh.bro.globals.menu;

public interface PmssLoginCallBack {

    void onLoginSuccess();
}
