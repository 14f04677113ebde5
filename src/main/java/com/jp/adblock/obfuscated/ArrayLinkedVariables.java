/*
 * Holds one solver row's nonzero coefficients as a singly linked list threaded through three
 * parallel arrays: ids holds variable indexes (-1 for a slot freed by remove), values the
 * coefficients and nextIndex the link to the next slot. add accumulates into an entry and drops it
 * when the sum is near zero, put overwrites, and remove unlinks and frees the slot. Each insertion
 * or deletion also updates the variable's generation count and, through addRow or removeRow, its
 * record of the row in system. Variables are recovered from their index through
 * cache.indexedVariables.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

/** Sparse row of variable coefficients, kept as a list ordered by variable index inside parallel arrays. */
public final class ArrayLinkedVariables {
    /**
     * Number of linked entries; every traversal also stops after this many steps.
     */
    public int currentSize = 0;
    /**
     * Length of the arrays; doubled when no free slot remains.
     */
    public int CAPACITY = 8;
    public int[] ids = new int[CAPACITY];
    public int[] nextIndex = new int[CAPACITY];
    public float[] values = new float[CAPACITY];
    /**
     * First slot of the list, -1 when empty.
     */
    public int head = -1;
    /**
     * Last slot used for appends; while unsizedValues is false the next new entry goes to tail +
     * 1.
     */
    public int tail = -1;
    /**
     * True once appending has reached the array end; new entries then reuse a freed slot instead
     * of appending.
     */
    public boolean unsizedValues = false;
    /**
     * Row registered with or removed from each variable as entries come and go.
     */
    public final LinearRow system;
    /**
     * Its indexedVariables array maps stored ids back to SolverVariable objects.
     */
    public final AnimationHandle cache;

    public ArrayLinkedVariables(LinearRow row, AnimationHandle cache) {

        this.system = row;
        this.cache = cache;
    }

    /**
     * Adds value to the variable's coefficient, inserting a new entry in index order when absent;
     * values within 0.001 of zero are ignored.
     */
    public final void add(SolverVariable variable, float value, boolean removeFromVariable) {
        if (value > -0.001F && value < 0.001F) {
            return;
        }

        // Empty list: slot 0 becomes the only entry.
        if (head == -1) {
            head = 0;
            values[head] = value;
            ids[head] = variable.index;
            nextIndex[head] = -1;
            ++variable.generation;
            variable.addRow(system);
            ++currentSize;

            if (!unsizedValues) {
                ++tail;
                if (tail >= ids.length) {
                    unsizedValues = true;
                    tail = ids.length - 1;
                }
            }

        } else {
            int current = head;
            int previous = -1;
            int i = 0;

            while (true) {
                // Reached the end without a match, so a slot for a new entry is picked.
                if (current == -1 || i >= currentSize) {
                    if (unsizedValues) {
                        if (ids[tail] == -1) {
                            current = tail;
                        } else {
                            current = ids.length;
                        }
                    } else {
                        current = tail + 1;
                    }

                    // Past the end but not full: take the first slot marked -1.
                    if (current >= ids.length && currentSize < ids.length) {
                        for (int j = 0; j < ids.length; ++j) {
                            if (ids[j] == -1) {
                                current = j;
                                break;
                            }
                        }
                    }

                    // No free slot: double the arrays and use the first new slot. Example: with 8
                    // slots full the entry goes to slot 8, CAPACITY becomes 16 and tail ends at 8.
                    if (current >= ids.length) {
                        current = ids.length;
                        CAPACITY = CAPACITY * 2;
                        unsizedValues = false;
                        tail = current - 1;
                        values = Arrays.copyOf(values, CAPACITY);
                        ids = Arrays.copyOf(ids, CAPACITY);
                        nextIndex = Arrays.copyOf(nextIndex, CAPACITY);
                    }

                    ids[current] = variable.index;
                    values[current] = value;
                    // Linking after the last smaller index seen, or at the head when none is
                    // smaller, keeps the list sorted.
                    if (previous != -1) {
                        nextIndex[current] = nextIndex[previous];
                        nextIndex[previous] = current;
                    } else {
                        nextIndex[current] = head;
                        head = current;
                    }
                    ++variable.generation;
                    variable.addRow(system);
                    ++currentSize;
                    if (!unsizedValues) {
                        ++tail;
                    }
                    if (tail >= ids.length) {
                        unsizedValues = true;
                        tail = ids.length - 1;
                    }
                    return;
                }
                // Existing entry: accumulate. For example 0.5 plus -0.4995 gives 0.0005, which
                // counts as zero and unlinks the entry.
                if (ids[current] == variable.index) {
                    float newValue = values[current] + value;
                    if (newValue > -0.001F && newValue < 0.001F) {
                        newValue = 0;
                    }
                    values[current] = newValue;
                    if (newValue == 0) {
                        if (current == head) {
                            head = nextIndex[current];
                        } else {
                            nextIndex[previous] = nextIndex[current];
                        }
                        // When removeFromVariable is false the variable keeps its link to this
                        // row.
                        if (removeFromVariable) {
                            variable.removeRow(system);
                        }
                        if (unsizedValues) {
                            tail = current;
                        }
                        --variable.generation;
                        --currentSize;
                    }
                    return;
                }
                // previous tracks the last entry with a smaller index, the insertion point if no
                // match is found.
                if (ids[current] < variable.index) {
                    previous = current;
                }
                current = nextIndex[current];
                ++i;
            }
        }
    }

    /**
     * Detaches every listed variable from this row and empties the list; the arrays keep their
     * size and contents.
     */
    public final void clear() {
        int current = head;
        int i = 0;
        while (current != -1 && i < currentSize) {
            SolverVariable variable = ((SolverVariable[]) cache.indexedVariables)[ids[current]];
            if (variable != null) {
                variable.removeRow(system);
            }
            current = nextIndex[current];
            i++;
        }
        head = -1;
        tail = -1;
        unsizedValues = false;
        currentSize = 0;
    }

    /**
     * Linear walk; returns 0 for a variable not in the row.
     */
    public final float getValueFor(SolverVariable variable) {
        int current = head;
        int i = 0;
        while (current != -1 && i < currentSize) {
            if (ids[current] == variable.index) {
                return values[current];
            }
            current = nextIndex[current];
            i++;
        }
        return 0;
    }

    public final int getCount() {
        return currentSize;
    }

    /**
     * index is a position in list order, not a slot; returns null when past the end.
     */
    public final SolverVariable getVariableAt(int index) {
        int current = head;
        int i = 0;
        while (current != -1 && i < currentSize) {
            if (i == index) {
                return ((SolverVariable[]) cache.indexedVariables)[ids[current]];
            }
            current = nextIndex[current];
            i++;
        }
        return null;
    }

    /**
     * Same walk as getVariableAt; returns 0 when index is past the end.
     */
    public final float getValueAt(int index) {
        int current = head;
        int i = 0;
        while (current != -1 && i < currentSize) {
            if (i == index) {
                return values[current];
            }
            current = nextIndex[current];
            i++;
        }
        return 0;
    }

    /**
     * Sets the coefficient outright; only an exact 0 removes the entry, so unlike add, small
     * nonzero values are stored.
     */
    public final void put(SolverVariable variable, float value) {
        if (value == 0) {
            remove(variable, true);
        } else if (head == -1) {
            head = 0;
            values[head] = value;
            ids[head] = variable.index;
            nextIndex[head] = -1;
            ++variable.generation;
            variable.addRow(system);
            ++currentSize;
            if (!unsizedValues) {
                ++tail;
                if (tail >= ids.length) {
                    unsizedValues = true;
                    tail = ids.length - 1;
                }
            }
        } else {
            int current = head;
            int previous = -1;
            int i = 0;
            while (current != -1 && i < currentSize) {
                // Overwriting an existing entry leaves its row link and generation as they are.
                if (ids[current] == variable.index) {
                    values[current] = value;
                    return;
                }
                if (ids[current] < variable.index) {
                    previous = current;
                }
                current = nextIndex[current];
                i++;
            }

            // Slot choice and growth follow the same steps as in add.
            if (unsizedValues) {
                if (ids[tail] == -1) {
                    current = tail;
                } else {
                    current = ids.length;
                }
            } else {
                current = tail + 1;
            }

            if (current >= ids.length && currentSize < ids.length) {
                for (int j = 0; j < ids.length; j++) {
                    if (ids[j] == -1) {
                        current = j;
                        break;
                    }
                }
            }
            if (current >= ids.length) {
                current = ids.length;
                CAPACITY *= 2;
                unsizedValues = false;
                tail = current - 1;
                values = Arrays.copyOf(values, CAPACITY);
                ids = Arrays.copyOf(ids, CAPACITY);
                nextIndex = Arrays.copyOf(nextIndex, CAPACITY);
            }
            ids[current] = variable.index;
            values[current] = value;
            if (previous != -1) {
                nextIndex[current] = nextIndex[previous];
                nextIndex[previous] = current;
            } else {
                nextIndex[current] = head;
                head = current;
            }
            ++variable.generation;
            variable.addRow(system);
            currentSize++;
            if (!unsizedValues) {
                tail++;
            }
            // A full array switches further inserts to looking for freed slots first.
            if (currentSize >= ids.length) {
                unsizedValues = true;
            }
            if (tail >= ids.length) {
                unsizedValues = true;
                tail = ids.length - 1;
            }

        }
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or 0 when absent or the list is
     * empty.
     */
    public final float remove(SolverVariable variable, boolean removeFromVariable) {
        int previous;
        int current = head;
        if (current == -1) {
            return 0;
        }
        previous = -1;
        int i = 0;
        while (current != -1 && i < currentSize) {
            if (ids[current] == variable.index) {
                if (current == head) {
                    head = nextIndex[current];
                } else {
                    nextIndex[previous] = nextIndex[current];
                }
                if (removeFromVariable) {
                    variable.removeRow(system);
                }
                --variable.generation;
                --currentSize;
                // -1 marks the slot as free for reuse by later inserts.
                ids[current] = -1;
                if (unsizedValues) {
                    // In reuse mode tail points at the freed slot so the next insert takes it.
                    tail = current;
                }
                return values[current];
            }
            previous = current;
            current = nextIndex[current];
            i++;
        }
        return 0;
    }

    /**
     * Lists entries in order as " -> value : variable".
     */
    @Override
    public final String toString() {
        int current = head;
        String result = "";
        int i = 0;
        while (current != -1 && i < currentSize) {
            result += " -> ";
            result += values[current] + " : ";
            result += ((SolverVariable[]) cache.indexedVariables)[ids[current]];
            current = nextIndex[current];
            i++;
        }
        return result;
    }
}
