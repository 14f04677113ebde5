/*
 * A mutable holder with two constructors. The video constructor builds the bar's views, adds them
 * to the VideoControlsView and keeps the column, label and fill for later updates; the bookmark
 * constructor only stores its four values. The fields are typed Object, so each use casts them
 * back, and each constructor leaves the other use's fields null or 0.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Level bar of the video gestures (brightness on the start side, volume on the end side): a
 * percentage label over a track whose fill grows from the bottom, over the icon. Hidden until the
 * first update. A bookmark context menu reuses the holder for its adapter, link and folder.
 */
public final class SliderBar {
    public Object container;
    public Object label;
    public Object fill;
    /**
     * The track's height in pixels, which is the most the fill can reach.
     */
    public int maxHeight;
    public Object adapter;
    public Object link;
    public Object folder;
    /** The link's index in the bookmark adapter, for the bookmark context menu. */
    public int position;

    /** The edit button of a bookmark's link menu: its adapter, link, bookmark (or null) and index. */
    public SliderBar(LinkAdapter adapter, Object link, PersistentLink folder, int position) {
        this.adapter = adapter;
        this.link = link;
        this.folder = folder;
        this.position = position;
    }

    /**
     * A side below 0 puts the bar at the start edge; 0 or above puts it at the end edge.
     */
    public SliderBar(VideoControlsView view, int icon, int side) {
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp values converted with density: at density 2.0 the track is 12 px wide and
        // 240 px tall.
        int width = Math.round(6 * density);
        this.maxHeight = Math.round(120 * density);

        TextView text = new TextView(context);
        // -1 is 0xFFFFFFFF, opaque white, and text size unit 2 is TypedValue.COMPLEX_UNIT_SP.
        text.setTextColor(-1);
        text.setTextSize(2, 13.0f);
        text.setGravity(Gravity.CENTER);

        GradientDrawable trackBackground = new GradientDrawable();
        // 0x55FFFFFF is white at about one third opacity for the unfilled track, and a corner
        // radius of half the width fully rounds the ends.
        trackBackground.setColor(0x55FFFFFF);
        trackBackground.setCornerRadius(width / 2f);
        FrameLayout track = new FrameLayout(context);
        track.setBackground(trackBackground);
        GradientDrawable fillBackground = new GradientDrawable();
        fillBackground.setColor(-1);
        fillBackground.setCornerRadius(width / 2f);
        View fillView = new View(context);
        fillView.setBackground(fillBackground);
        // The fill starts at height 0 and sits at the bottom of the track, so raising its height
        // toward maxHeight makes it grow upward.
        track.addView(fillView, new FrameLayout.LayoutParams(-1, 0, Gravity.BOTTOM));

        ImageView image = new ImageView(context);
        image.setImageResource(icon);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(VideoControlsView.TRANSPARENT_COLOR);
        background.setCornerRadius(20 * density);
        column.setBackground(background);
        int pad = Math.round(10 * density);
        column.setPadding(pad, pad, pad, pad);
        // GONE takes the bar out of the layout until an update shows it.
        column.setVisibility(View.GONE);
        // The bars are transient feedback, so they are kept from accessibility.
        column.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        column.addView(text);
        // The padding value also sets the gap above and below the track.
        LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams(width, this.maxHeight);
        trackParams.topMargin = pad;
        trackParams.bottomMargin = pad;
        column.addView(track, trackParams);
        int iconSize = Math.round(22 * density);
        column.addView(image, new LinearLayout.LayoutParams(iconSize, iconSize));

        int gravity = (side < 0 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        // -2 is WRAP_CONTENT, so the bar takes only the size of its column.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, gravity);
        int margin = Math.round(24 * density);
        // Both margins are set, so the same params work whichever edge the gravity picks.
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        view.addView(column, params);

        // Only these three views are kept, because the icon and the track never change after they
        // are built.
        this.container = column;
        this.label = text;
        this.fill = fillView;
    }
}
