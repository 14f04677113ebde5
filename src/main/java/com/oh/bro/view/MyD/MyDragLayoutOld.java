/*
 * Empty public class with no fields, methods or explicit constructors.
 */
package com.oh.bro.view.MyD;

public class MyDragLayoutOld {
}
