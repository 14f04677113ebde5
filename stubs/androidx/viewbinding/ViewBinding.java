// Stand-in for AndroidX ViewBinding (androidx.databinding:viewbinding), which no registry here serves.
package androidx.viewbinding;

import android.view.View;

/** A generated binding of a layout's views; getRoot gives the layout's top view. */
public interface ViewBinding {
    View getRoot();
}
