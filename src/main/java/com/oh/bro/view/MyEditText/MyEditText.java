/*
 * An EditText that adds a flag to the editor info handed to the keyboard while the hosting
 * activity's tabs manager reports private mode. It also tells an optional listener about each
 * visibility change once the change is applied. Both behaviors run from framework callbacks, so
 * the only order that matters is setting the listener before the changes it should hear about.
 */
package com.oh.bro.view.MyEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oh.bro.activity.MainActivity;

public class MyEditText extends EditText {

    /**
     * Null until setMyEditTextVisibilityChangeListener is called; while it is null, setVisibility
     * notifies nobody.
     */
    public MyEditTextVisibilityChangeListener visibilityChangeListener;

    public MyEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(@NonNull Context context) {
        super(context);
    }

    @Override
    public final InputConnection onCreateInputConnection(@NonNull EditorInfo editorInfo) {
        // The framework fills editorInfo during the super call, so the flag is added afterwards on
        // top of what it set; the connection itself is returned unchanged.
        InputConnection ic = super.onCreateInputConnection(editorInfo);
        @NonNull Context context = getContext();
        // The context must be a MainActivity, or the cast throws; until its tabs manager exists,
        // no flag is added.
        if (((MainActivity) context).tabsManager!=null) {
            // Ask the keyboard not to learn from what is typed in private mode
            if (((MainActivity) context).tabsManager.isPrivateMode())
                editorInfo.imeOptions |= 0x1000000;
        }

        return ic;
    }

    public final void setMyEditTextVisibilityChangeListener(MyEditTextVisibilityChangeListener visibilityChangeListener) {
        this.visibilityChangeListener = visibilityChangeListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener runs only after the new visibility is applied.
        super.setVisibility(visibility);
        if(visibilityChangeListener != null) {
            this.visibilityChangeListener.onVisibilityChange(visibility);
        }
    }
}
