/*
 * Callback that receives an int visibility value each time a change is reported to it.
 */
package com.oh.bro.view.MyEditText;

public interface MyEditTextVisibilityChangeListener {
    void onVisibilityChange(int visibility);
}
