/*
 * A variable of a linear system that records which rows reference it, kept in a growable array.
 * When the variable is fixed to a value or replaced by a row, each recorded row is told to update
 * and the list is emptied. reset returns it to its starting state so it can be reused, and
 * compareTo orders variables by id.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public boolean inUse;
    public boolean isConstant;
    public float computedValue;
    public int generation;
    public int id;
    public int index;
    public final float[] scratch;
    public final float[] strengths;
    public int type;
    public int category;
    public int rowCount;
    /**
     * Only rows[0..rowCount) are live. The array starts with 16 slots.
     */
    public LinearRow[] rows;

    /**
     * A linear scan rejects a row that is already present by identity, so duplicates are never
     * stored. When the array is full it doubles in size: 16 to 32 to 64.
     */
    public final void addRow(LinearRow linearRow) {
        int i2 = 0;
        int i3;
        LinearRow[] linearRows;
        while (true) {
            i3 = this.rowCount;
            linearRows = this.rows;
            if (i2 >= i3) {
                break;
            } else if (linearRows[i2] == linearRow) {
                return;
            } else {
                i2++;
            }
        }
        if (i3 >= linearRows.length) {
            this.rows = Arrays.copyOf(linearRows, linearRows.length * 2);
        }
        LinearRow[] linearRows2 = this.rows;
        int i4 = this.rowCount;
        linearRows2[i4] = linearRow;
        this.rowCount = i4 + 1;
    }

    /**
     * Removes by identity and shifts later rows down one place, keeping their order. A row that is
     * not present leaves everything unchanged.
     */
    public final void removeRow(LinearRow linearRow) {
        int i2 = this.rowCount;
        int i3 = 0;
        while (i3 < i2) {
            Object obj = this.rows[i3];
            if (obj == linearRow) {
                while (i3 < i2 - 1) {
                    LinearRow[] linearRows = this.rows;
                    linearRows[i3] = linearRows[i3 + 1];
                    i3++;
                }
                this.rowCount--;
                return;
            }
            i3++;
        }
    }

    /**
     * category goes back to 5, and id and index go back to -1. Only the live row slots are nulled.
     */
    public final void reset() {
        this.category = 5;
        this.type = 0;
        this.id = -1;
        this.index = -1;
        this.computedValue = 0.0f;
        this.isConstant = false;
        int i2 = this.rowCount;
        for (int i3 = 0; i3 < i2; i3++) {
            this.rows[i3] = null;
        }
        this.rowCount = 0;
        this.generation = 0;
        this.inUse = false;
        Arrays.fill(this.scratch, 0.0f);
    }

    public SolverVariable(int i2) {
        this.id = -1;
        this.index = -1;
        this.type = 0;
        this.isConstant = false;
        this.strengths = new float[9];
        this.scratch = new float[9];
        this.rows = new LinearRow[16];
        this.rowCount = 0;
        this.generation = 0;
        this.category = i2;
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by ascending id: ids 3 and 7 give -4, so 3 sorts first.
        return this.id - ((SolverVariable) obj).id;
    }

    /**
     * The value, isConstant and index are set before the loop, so they are already in place when
     * each row's updateFromFinalVariable is called.
     */
    public final void setValueAndClear(LinearSystem linearSystem, float f2) {
        this.computedValue = f2;
        this.isConstant = true;
        int i2 = this.rowCount;
        this.index = -1;
        for (int i3 = 0; i3 < i2; i3++) {
            this.rows[i3].updateFromFinalVariable(linearSystem, this, false);
        }
        // Rows are dropped after they are notified, so a fixed variable no longer holds references
        // to them.
        this.rowCount = 0;
    }

    /**
     * The count is read once, so each row recorded on entry is passed the replacement row, and
     * then the list is emptied.
     */
    public final void updateReferencesWith(LinearSystem linearSystem, LinearRow linearRow) {
        int i2 = this.rowCount;
        for (int i3 = 0; i3 < i2; i3++) {
            this.rows[i3].updateFromRow(linearSystem, linearRow, false);
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.id);
    }
}
