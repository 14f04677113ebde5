/*
 * Maps Android view-state sets to RectMeasure values, much as a color state list maps states to
 * colors. inflate reads the item children of an XML element. Each item's cornerSize attribute
 * becomes a value, and its other attributes become a state set; the pair is passed to addState.
 * getValueForState returns the first stored entry whose spec matches the given state. Failing
 * that, it returns the first entry that matches the wildcard state, then defaultValue. Specs and
 * values live in two parallel arrays kept in step by size.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.oh.bro.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateSelector {
    /**
     * Set by the first entry added and by any entry with an empty state set, so the last such
     * entry wins.
     */
    public RectMeasure defaultValue;
    /**
     * Number of used slots in both parallel arrays; slots past it hold nothing.
     */
    public int size;
    public int[][] stateSpecs = new int[10][];
    public RectMeasure[] values = new RectMeasure[10];

    public final void addState(int[] stateSet, RectMeasure value) {
        int count = this.size;
        if (count == 0 || stateSet.length == 0) {
            this.defaultValue = value;
        }
        // Both arrays grow by 10 slots together; with 10 entries stored, the 11th copies them into
        // arrays of 20.
        if (count >= this.stateSpecs.length) {
            int newCapacity = count + 10;
            int[][] newSpecs = new int[newCapacity][];
            System.arraycopy(this.stateSpecs, 0, newSpecs, 0, count);
            this.stateSpecs = newSpecs;
            RectMeasure[] newValues = new RectMeasure[newCapacity];
            System.arraycopy(this.values, 0, newValues, 0, count);
            this.values = newValues;
        }
        int[][] specs = this.stateSpecs;
        int index = this.size;
        specs[index] = stateSet;
        this.values[index] = value;
        this.size = index + 1;
    }

    public static ColorStateSelector withDefault(RectMeasure value) {
        ColorStateSelector colorStateSelector = new ColorStateSelector();
        colorStateSelector.addState(StateSet.WILD_CARD, value);
        return colorStateSelector;
    }

    /**
     * Entries are checked in insertion order, so an earlier, more general spec shadows later, more
     * specific ones.
     */
    public final RectMeasure getValueForState(int[] state) {
        int i = 0;
        int found = -1;
        while (true) {
            if (i >= this.size) {
                i = -1;
                break;
            }
            if (StateSet.stateSetMatches(this.stateSpecs[i], state)) {
                break;
            }
            i++;
        }
        if (i < 0) {
            // fall back to the wildcard entry
            int[] wildCard = StateSet.WILD_CARD;
            int j = 0;
            while (true) {
                if (j >= this.size) {
                    break;
                }
                if (StateSet.stateSetMatches(this.stateSpecs[j], wildCard)) {
                    found = j;
                    break;
                }
                j++;
            }
        } else {
            found = i;
        }
        // With no entries this returns defaultValue, which stays null until addState first runs.
        if (found < 0) {
            return this.defaultValue;
        }
        return this.values[found];
    }

    public final void inflate(Context context, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Only items one level below the parser's current element are read. Reading stops at
        // END_DOCUMENT (1), or at an END_TAG (3) that comes back above that depth.
        int depth = xmlResourceParser.getDepth() + 1;
        while (true) {
            int next = xmlResourceParser.next();
            if (next == 1) {
                return;
            }
            int itemDepth = xmlResourceParser.getDepth();
            if (itemDepth < depth && next == 3) {
                return;
            }
            if (next == 2 && itemDepth <= depth && xmlResourceParser.getName().equals("item")) {
                Resources resources = context.getResources();
                int[] attrs = StyleableAttrs.attrIdsSet59;
                // Without a theme, attributes are resolved from resources alone, so theme
                // attribute references are not resolved.
                TypedArray typedArray = theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
                // The third argument supplies a fixed measure of 0 as the default.
                RectMeasure cornerSize = ShapeAttrs.getCornerSize(typedArray, 5, new FixedMeasure(0.0f));
                typedArray.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] stateSet = new int[attributeCount];
                int stateCount = 0;
                // Every attribute except cornerSize becomes a state entry; e.g. state_pressed=true
                // and state_enabled=false give {pressed, -enabled}.
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attributeSet.getAttributeNameResource(index);
                    if (attributeNameResource != R.attr.cornerSize) {
                        int nextCount = stateCount + 1;
                        // a negative id marks a state that must be off
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSet[stateCount] = attributeNameResource;
                        stateCount = nextCount;
                    }
                }
                // The array is trimmed to the filled count, because skipping cornerSize leaves
                // unused trailing slots.
                addState(StateSet.trimStateSet(stateSet, stateCount), cornerSize);
            }
        }
    }
}
