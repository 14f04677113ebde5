/*
 * Callback pair for a view's short click and its long click.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public interface ViewClickListener {

    void onClick(View view);

    void onLongClick(View view);
}
