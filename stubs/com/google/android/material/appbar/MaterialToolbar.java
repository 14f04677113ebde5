// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar with Material styling.
 */
public class MaterialToolbar extends Toolbar {
    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
