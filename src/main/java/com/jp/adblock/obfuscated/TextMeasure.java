/*
 * Measures one string's width and ascent with an anti-aliased TextPaint and caches the width until
 * dirty is set again. It also applies a TextStyle on behalf of a StatefulDrawable that it holds
 * only weakly. setStyle pushes the style into the paint in two steps, copies the drawable's state
 * into the paint between them, marks the cache dirty, and then resets the drawable.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class TextMeasure {
    public final TextPaint paint;
    public final PaintCallback paintCallback;
    public WeakReference owner = new WeakReference<>(null);

    public float width;
    public float ascent;
    public boolean dirty = true;
    public TextStyle style;

    public TextMeasure(StatefulDrawable drawable) {
        super();

        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paintCallback = new PaintCallback(this, (byte) 1);
        this.owner = new WeakReference<>(drawable);
    }

    /**
     * The cache depends only on dirty, so a different s gets the old width until dirty is set
     * again.
     */
    public final float measure(String s) {
        if (dirty == false) {
            return width;
        } else {
            updateMetrics(s);
            return width;
        }
	}

	public final void updateMetrics(String s) {
		TextPaint pt = paint;
		// A null string measures as zero width and zero ascent.
		this.width = s == null? 0 : pt.measureText(s, 0, s.length());
		this.ascent = s != null? Math.abs(pt.getFontMetrics().ascent) : 0;
		this.dirty = false;
	}

	public final void setStyle(TextStyle textAppearance, Context context) {
        // Reapplying the same style instance does nothing; a null style clears the style and still
        // resets the drawable.
        if( style != textAppearance ) {
			style = textAppearance;
			Reference ownerRef = owner;
			if (textAppearance != null) {
				textAppearance.applyMeasureState(context, paint, paintCallback);
				StatefulDrawable drawable = (StatefulDrawable) ownerRef.get();
				if( drawable != null ) {
					paint.drawableState = drawable.getState();
				}

				textAppearance.applyDrawState(context, paint, paintCallback);
				dirty = true;
			}

			StatefulDrawable current = (StatefulDrawable) ownerRef.get();
            if( current != null ) {
        		current.reset();
				current.onStateChange(current.getState());
			}
		}
	}
}
