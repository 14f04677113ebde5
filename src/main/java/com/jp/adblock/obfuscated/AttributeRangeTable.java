/*
 * Holds source positions for one parsed element: four whole-element ints, plus a flat int array
 * with four slots per attribute, all tied to one parse reference. setAttributeRange writes an
 * attribute's slots after setSource binds the table to the first parse it sees. copy duplicates
 * the table, and equality compares positions only.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Objects;

/**
 * Parser storage for attribute value source ranges, four positions per attribute,
 * all of which must come from the same parse.
 */
public final class AttributeRangeTable {
    /**
     * Starts as the NO_SOURCE sentinel; setSource replaces it once and afterwards accepts only the
     * identical reference.
     */
    public HistoryRef source = SourceRangeDefaults.NO_SOURCE;
    public int startIndex = -1;
    public int endIndex = -1;
    public int startMark = -1;
    public int endMark = -1;
    /**
     * Attribute i owns slots 4i to 4i+3; the array only grows, and slots never written hold -1.
     */
    public int[] attributeRanges = SourceRangeDefaults.EMPTY_RANGES;

    public final AttributeRangeTable copy() {
        AttributeRangeTable result = new AttributeRangeTable();
        result.source = this.source;

        result.startIndex = this.startIndex;
        result.endIndex = this.endIndex;
        result.startMark = this.startMark;
        result.endMark = this.endMark;

        // An empty array maps to the shared EMPTY_RANGES constant; a non-empty one is cloned, so
        // later writes to the copy don't reach this table. The source reference itself is shared.
        int[] attributeRanges = this.attributeRanges;
        result.attributeRanges = (int[]) (attributeRanges.length == 0 ? SourceRangeDefaults.EMPTY_RANGES : attributeRanges.clone());

        return result;
    }

    public final void setAttributeRange(int i, HistoryRef source2, int i2, int i3, int i4, int i5) {
        // All four positions must be zero or more; otherwise nothing is stored and
        // Preconditions.fail is called. The source is checked before the array is touched.
        if (i2 >= 0 && i3 >= 0 && i4 >= 0 && i5 >= 0) {
            setSource(source2);
            // The required length is (i+1)*4: for i = 2 it is 12, so an 8-slot array grows to 12
            // and the positions land in slots 8 to 11.
            int i11 = (i << 2) + 4;
            int[] iArr = this.attributeRanges;
            int[] iArr2 = iArr;
            if (iArr.length < i11) {
                int oldLength = iArr.length;
                int[] grown = Arrays.copyOf(iArr, i11);
                this.attributeRanges = grown;
                // New slots start out as unset (-1)
                Arrays.fill(grown, oldLength, grown.length, -1);
                iArr2 = this.attributeRanges;
            }

            int i13 = i << 2;
            int i14 = i13 + 2;
            int i15 = i13 + 3;
            iArr2[i13] = i2;
            iArr2[i13 + 1] = i3;
            iArr2[i14] = i4;
            iArr2[i15] = i5;
            return;
        }

        Preconditions.fail("Attribute range positions must be non-negative");
    }

    public final void setSource(HistoryRef hp0) {
        // Compares by reference, not equals, so a different object for the same parse still counts
        // as a mismatch.
        HistoryRef e2 = this.source;
        if (e2 == SourceRangeDefaults.NO_SOURCE) {
            this.source = hp0;
        } else if (e2 != hp0) {
            Preconditions.fail("Source ranges must come from the same parse");
        }
    }

    @Override
    public final boolean equals(Object that) {
        // The source is left out, so tables from different parses with equal positions compare
        // equal; hashCode follows the same fields.
        if (this == that) return true;
        if (that == null || AttributeRangeTable.class != that.getClass()) return false;
        AttributeRangeTable other = (AttributeRangeTable) that;
        return this.startIndex == other.startIndex &&
                this.endIndex == other.endIndex &&
                this.startMark == other.startMark &&
                this.endMark == other.endMark &&
                Arrays.equals(this.attributeRanges, other.attributeRanges);
    }

    @Override
    public final int hashCode() {
        int result = Objects.hash(this.startIndex, this.endIndex, this.startMark, this.endMark);
        return 31 * result + Arrays.hashCode(this.attributeRanges);
    }
}
