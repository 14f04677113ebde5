package com.oh.bro.view.MyEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.InlineAutocompleteEditText;

/**
 * Inline-autocomplete field with the same private-mode IME flag and visibility listener as
 * MyEditText.
 */
public class MyInlinerEditText extends InlineAutocompleteEditText {
    public MyEditTextVisibilityChangeListener visibilityChangeListener;

    public MyInlinerEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyInlinerEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The mask selects the default style attribute
        super(context, attrs, 4, 0);
    }

    public MyInlinerEditText(@NonNull Context context) {
        // The mask selects the default attributes and style attribute
        super(context, null, 6, 0);
    }

    @Override
    public final InputConnection onCreateInputConnection(@NonNull EditorInfo editorInfo) {
        // editorInfo is filled by the superclass before the flag is ORed in, so its other options
        // survive.
        InputConnection ic = super.onCreateInputConnection(editorInfo);
        @NonNull Context context = getContext();
        // The context must be a MainActivity or the cast throws. With no tabsManager yet, no flag
        // is added.
        if (((MainActivity) context).tabsManager!=null) {
            // Ask the keyboard not to learn from what is typed in private mode
            if (((MainActivity) context).tabsManager.isPrivateMode())
                editorInfo.imeOptions |= 0x1000000;
        }

        return ic;
    }

    public final void setMyEditTextVisibilityChangeListener(MyEditTextVisibilityChangeListener listener) {
        this.visibilityChangeListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The view's visibility is already changed when the listener hears of it.
        super.setVisibility(visibility);
        if(visibilityChangeListener != null) {
            this.visibilityChangeListener.onVisibilityChange(visibility);
        }
    }
}
