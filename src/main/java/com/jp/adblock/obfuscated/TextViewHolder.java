/*
 * Holds a RecyclerView row whose entire item view is a single TextView, kept in textView.
 */
package com.jp.adblock.obfuscated;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
