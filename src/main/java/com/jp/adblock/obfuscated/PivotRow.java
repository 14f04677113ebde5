/*
 * Holds a goal row as a compact array of variables, each carrying a nine-element strength vector
 * in scratch. updateFromRow folds another row in by adding its source variable's scaled vector
 * into each of that row's variables, then drops the source. addVariable and removeVariable keep
 * items, size and each variable's inUse flag in step, and pickPivot scans items for a variable
 * whose vector leads with a negative value. Every method writes into the shared cursor holder, so
 * cursor.primary is meaningful only within a single call.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

/**
 * A goal row that keeps its variables in {@link #items} and picks a pivot by
 * comparing their nine-element strength vectors.
 */
public final class PivotRow extends LinearRow {
    /**
     * Live entries are items[0..size), and slots past size may keep stale references. The array
     * must have nonzero length before the first add, since doubling an empty array leaves it
     * empty.
     */
    public GoalVariable[] items;
    public GoalVariable[] sortBuffer;
    public int size;
    public MultiPurposeHolder cursor;

    public PivotRow(AnimationHandle cache) {
        super(cache);
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final void updateFromRow(EquationSystem transformer, LinearRow goalRow, boolean withSurplus) {
        GoalVariable sourceVar = goalRow.variable;
        // Without a source variable there is nothing to substitute, so the row stays unchanged.
        if (sourceVar == null) return;
        float[] sourcePlanes = sourceVar.scratch;
        RowVariables arrayVariables = goalRow.variables;
        int count = arrayVariables.getCount();

        for (int i = 0; i < count; i++) {
            GoalVariable matchedVar = arrayVariables.getVariableAt(i);
            float scale = arrayVariables.getValueAt(i);
            MultiPurposeHolder iterator = this.cursor;
            iterator.primary = matchedVar;

            // A variable already in the row accumulates the scaled vector, and components within
            // 0.0001 of zero snap to 0. Example: 1.0 + 2.0 × -0.5 gives 0 and clears that slot; an
            // all-zero vector means the variable cancelled out and is removed.
            if (matchedVar.inUse) {
                boolean empty = true;
                for (int j = 0; j < 9; j++) {
                    float[] target = iterator.primary.scratch;
                    float unscaled = target[j];
                    float scaled = sourcePlanes[j] * scale;
                    float sum = unscaled + scaled;
                    target[j] = sum;
                    if (Math.abs(sum) < 0.0001f) {
                        iterator.primary.scratch[j] = 0.0f;
                    } else {
                        empty = false;
                    }
                }
                if (empty) {
                    ((PivotRow) iterator.secondary).removeVariable(iterator.primary);
                }
            } else {
                // A new variable gets the scaled vector outright and then joins the row.
                for (int j = 0; j < 9; j++) {
                    float sourceValue = sourcePlanes[j];
                    if (sourceValue != 0.0f) {
                        float product = sourceValue * scale;
                        if (Math.abs(product) < 0.0001f) product = 0.0f;
                        iterator.primary.scratch[j] = product;
                    } else {
                        iterator.primary.scratch[j] = 0.0f;
                    }
                }
                this.addVariable(matchedVar);
            }
            // The source row's constant is added once per variable, weighted by that variable's
            // coefficient.
            this.constant += goalRow.constant * scale;
        }

        // The substituted variable leaves the row last, after its vector has been used.
        this.removeVariable(sourceVar);
    }

    /**
     * Appends [variable] to the row and marks it as in use.
     * If the capacity of {@link #items} is exceeded, it is doubled and the sort buffer
     * is regrown from it. The array is resorted when the last entry's index exceeds
     * the variable's index.
     */
    public final void addVariable(GoalVariable variable) {
        int requiredSize = this.size + 1;
        if (requiredSize > this.items.length) {
            // Growth doubles items and rebuilds sortBuffer from the grown array at twice its
            // length.
            this.items = Arrays.copyOf(this.items, this.items.length << 1);
            this.sortBuffer = Arrays.copyOf(this.items, this.items.length << 1);
        }
        this.items[this.size] = variable;
        this.size++;
        if (this.size > 1 && this.items[this.size - 1].index > variable.index) {
            for (int i = 0; i < this.size; i++) {
                this.sortBuffer[i] = this.items[i];
            }
            Arrays.sort(this.sortBuffer, 0, this.size, new IconComparatorHolder((byte) 16));
            for (int i = 0; i < this.size; i++) {
                this.items[i] = this.sortBuffer[i];
            }
        }
        // Setting inUse sends this variable down updateFromRow's accumulate branch later.
        variable.inUse = true;
        variable.addRow(this);
    }

    /**
     * Removes [variable] from the row and marks it as not in use. No-op when the variable is not
     * present.
     */
    public final void removeVariable(GoalVariable variable) {
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == variable) {
                // Later entries shift left to keep their order; only the first match is removed.
                for (int j = i; j < this.size - 1; j++) {
                  GoalVariable[] tmp = this.items;
                  tmp[j] = tmp[j + 1];
                }
                --this.size;
                variable.inUse = false;
                return;
            }
        }
    }

    @Override
    public final GoalVariable pickPivot(boolean[] excluded) {
        int bestIndex = -1;
        candidates:
        for (int i = 0; i < this.size; ++i) {
            GoalVariable candidate = this.items[i];
            if (excluded[candidate.index]) continue;
            MultiPurposeHolder multiPurposeHolder = this.cursor;
            multiPurposeHolder.primary = candidate;
            // With no best yet, the highest-index nonzero component decides: negative makes the
            // candidate best, while positive or all-zero skips it.
            if (bestIndex == -1) {
                for (int j = 8; j >= 0; --j) {
                    float f = ((GoalVariable)multiPurposeHolder.primary).scratch[j];
                    if (!(f > 0.0f)) {
                        if (!(f < 0.0f)) continue;
                        bestIndex = i;
                    }
                    continue candidates;
                }
                continue;
            }
            GoalVariable best = this.items[bestIndex];
            // Otherwise vectors are compared from index 8 downward; at the first differing
            // component a smaller candidate value takes over as best and a larger one skips the
            // candidate. Example: best -1 against candidate -3 at index 8 picks the candidate.
            for (int j = 8; j >= 0; --j) {
                float f = best.scratch[j];
                float f2 = ((GoalVariable)multiPurposeHolder.primary).scratch[j];
                if (f2 == f) continue;
                if (!(f2 < f)) continue candidates;
                bestIndex = i;
            }
        }
        // null means no candidate outside excluded had a negative leading component.
        if (bestIndex == -1) {
            return null;
        }
        return this.items[bestIndex];
    }

    @Override
    public final String toString() {
        MultiPurposeHolder multiPurposeHolder = this.cursor;
        String string = (new StringBuilder(" goal -> (")).append(this.constant).append(") : ").toString();
        for (int i = 0; i < this.size; ++i) {
            multiPurposeHolder.primary = this.items[i];
            string = (new StringBuilder(string)).append(multiPurposeHolder).append(" ").toString();
        }
        return string;
    }

}
