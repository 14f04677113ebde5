/*
 * Callback reporting that a view was added (true) or removed (false).
 */
package com.oh.bro.view.bottombar;

import android.view.View;

public interface OnViewAddRemoveListener {
    void onViewAddedOrRemoved(boolean added, View view);
}
