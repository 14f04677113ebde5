/*
 * Keeps the unshortened text a caller sets and, on the next draw, shows a shortened form when that
 * text would exceed the stored line limit. onTextChanged records outside text and raises
 * needsUpdate, and setMaxLines raises it too. onDraw then has the chosen strategy lay out and
 * shorten the text, and writes the result back while isSettingText is set, so it is not taken as
 * new original text. setEllipsize chooses the strategy by truncation position.
 */
package com.oh.bro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jp.adblock.obfuscated.BitUtils;
import com.jp.adblock.obfuscated.DefaultEllipsizer;
import com.jp.adblock.obfuscated.ListAdapterBase;
import com.jp.adblock.obfuscated.PositionedEllipsizer;

import java.util.ArrayList;
import java.util.Iterator;

public class EllipsizingTextView extends AppCompatTextView {

    public ListAdapterBase ellipsizeStrategy;
    public final ArrayList ellipsizeListeners = new ArrayList();
    public boolean isEllipsized;
    public boolean isSettingText;
    /**
     * A value of -1 means no limit, and onDraw then shows the original text unchanged.
     */
    public int maxLines = -1;
    public boolean needsUpdate;
    public String originalText;
    public float lineSpacingExtra = 0.0F;
    public float lineSpacingMultiplier = 1.0F;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, new int[] {
            android.R.attr.maxLines, android.R.attr.ellipsize
        }, 0, 0);
        // A missing maxLines attribute defaults to 2 lines, and setMaxLines also flags the text
        // for an update on the next draw.
        setMaxLines(typedarray.getInt(0, 2));
        typedarray.recycle();
    }

    public EllipsizingTextView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, new int[] {
            android.R.attr.maxLines, android.R.attr.ellipsize
        }, i, 0);
        setMaxLines(typedarray.getInt(0, 2));
        typedarray.recycle();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if(needsUpdate) {
            // Turns off the platform's own ellipsizing so only the strategy shortens the text.
            super.setEllipsize(null);
            int lines = getMaxLines();
            String s = originalText;
            boolean flag;
            if(s == null)
                s = "";
            ListAdapterBase strategy = ellipsizeStrategy;
            if(strategy == null)
                strategy = new DefaultEllipsizer(this);
            EllipsizingTextView view = (EllipsizingTextView) strategy.view;
            if(lines != -1) {
                // The text is replaced only when its layout needs more lines than maxLines; for
                // example, a 4-line layout with maxLines 2 goes through strategy.ellipsize, while
                // a 2-line one is kept as is.
                String ellipsized = strategy.createLayout(s).getLineCount() <= view.maxLines ? s : strategy.ellipsize(s);
                boolean fits = strategy.createLayout(s).getLineCount() <= view.maxLines;
                s = ellipsized;
                flag = !fits;
            } else {
                flag = false;
            }
            // Skipping an equal string avoids a needless setText call.
            if(!s.equals(getText())) {
                // Marks this write as internal so onTextChanged leaves originalText holding the
                // full text; the finally block clears the flag even if setText throws.
                isSettingText = true;
                try {
                    setText(s);
                } finally {
                    isSettingText = false;
                }
            }
            needsUpdate = false;
            // The stored state changes only when the result of this draw differs from the previous
            // one.
            if(flag != isEllipsized) {
                isEllipsized = flag;
                Iterator iterator = ellipsizeListeners.iterator();
                if(iterator.hasNext())
                    throw BitUtils.errorForNext(iterator);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        super.onTextChanged(charsequence, i, j, k);
        if(!isSettingText) {
            originalText = String.valueOf(charsequence);
            needsUpdate = true;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt truncateat) {
        // Null falls back to the default strategy, as does any position other than START, MIDDLE
        // or END.
        if(truncateat == null) {
            ellipsizeStrategy = new DefaultEllipsizer(this);
            return;
        }
        switch(truncateat) {
        default:
            ellipsizeStrategy = new DefaultEllipsizer(this);
            return;

        case START:
            ellipsizeStrategy = new PositionedEllipsizer(this, (byte)0);
            return;

        case END:
            ellipsizeStrategy = new PositionedEllipsizer(this, (byte)2);
            return;

        case MIDDLE:
            ellipsizeStrategy = new PositionedEllipsizer(this, (byte)1);
            break;
        }
    }

    @Override
    public final void setLineSpacing(float f, float f1) {
        lineSpacingExtra = f;
        lineSpacingMultiplier = f1;
        super.setLineSpacing(f, f1);
    }

    @Override
    public void setMaxLines(int i) {
        super.setMaxLines(i);
        // A separate copy is kept so getMaxLines returns the same limit that onDraw compares
        // against.
        maxLines = i;
        needsUpdate = true;
    }
}
