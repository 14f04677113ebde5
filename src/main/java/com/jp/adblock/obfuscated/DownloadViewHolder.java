/*
 * Holds one download row of a RecyclerView. The constructor looks up the row's eight child views
 * by id once and keeps them in final fields, so binding code reads fields rather than searching
 * the view tree again.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.downloads.DownloadProgressRing;

import np.NPFog;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final View contentView;
    public final TextView sizeText;
    public final TextView statusText;
    public final DownloadProgressRing progressRing;
    public final ImageButton actionButton;
    public final ImageView iconImage;
    public final CardView cardView;

    public DownloadViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(NPFog.d(2140909083));
        // getClass() throws NullPointerException right here if the layout lacks this id, instead
        // of failing later on first use.
        findViewById.getClass();
        // Each cast throws ClassCastException if the view found under an id has a different type.
        this.nameText = (TextView) findViewById;
        View findViewById2 = view.findViewById(NPFog.d(2140908495));
        findViewById2.getClass();
        // Kept as a plain View, so this lookup has no type requirement beyond existing.
        this.contentView = findViewById2;
        View findViewById3 = view.findViewById(NPFog.d(2140908465));
        findViewById3.getClass();
        this.sizeText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(NPFog.d(2140907957));
        findViewById4.getClass();
        this.statusText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(NPFog.d(2140907954));
        findViewById5.getClass();
        this.progressRing = (DownloadProgressRing) findViewById5;
        View findViewById6 = view.findViewById(NPFog.d(2140908481));
        findViewById6.getClass();
        this.actionButton = (ImageButton) findViewById6;
        View findViewById7 = view.findViewById(NPFog.d(2140907730));
        findViewById7.getClass();
        this.iconImage = (ImageView) findViewById7;
        View findViewById8 = view.findViewById(NPFog.d(2140907728));
        findViewById8.getClass();
        this.cardView = (CardView) findViewById8;
    }

    /** The row's position in the adapter, or -1 while it has none. */
    public final int getItemPosition() {
        // The value can go stale after items are added, removed or moved, so read it at the time
        // of use.
        return getAdapterPosition();
    }
}
