// Stand-in for AndroidX AppCompat's AppCompatEditText (androidx.appcompat:appcompat), which no
// registry here serves.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText; the platform's own EditText already does what AppCompat backports. */
public class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context, AttributeSet attrs) {
        // The library passes AppCompat's own editTextStyle attribute here, not the platform one.
        super(context, attrs, android.R.attr.editTextStyle);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
