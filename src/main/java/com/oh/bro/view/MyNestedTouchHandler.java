/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.oh.bro.view;

public class MyNestedTouchHandler {
}
