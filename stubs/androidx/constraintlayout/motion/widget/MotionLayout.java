// Stand-in for AndroidX ConstraintLayout's MotionLayout (androidx.constraintlayout:constraintlayout),
// which no registry here serves. This program's sources only hold a MotionLayout; none makes one
// or runs a motion scene, so this stand-in is the container without scenes.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A container of views; without a motion scene its children are laid out as in a FrameLayout. */
public class MotionLayout extends FrameLayout {
    /**
     * Extends FrameLayout, while the library's MotionLayout extends ConstraintLayout.
     */
    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
