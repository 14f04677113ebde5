/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.oh.bro.home.speed_dial;

public class SpeedDialDragCallback {
}
