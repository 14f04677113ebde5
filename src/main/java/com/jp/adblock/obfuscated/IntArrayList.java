/*
 * A growable list of primitive ints that also implements the boxed List methods: those methods
 * unbox Integer arguments and work on the same backing array. Elements live in elements[0..count),
 * and slots past count are spare capacity. add and addInt grow the array to one and a half times
 * plus one, with a minimum of 10, when it is full. Every mutating method calls ensureMutable from
 * the superclass before touching the array, and add, remove, removeRange and addAll also bump
 * modCount.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractProtoList implements RandomAccess, RequestInterface {
    /**
     * Shared zero-length array, used by EMPTY_LIST and by sliceFrom when the requested capacity is
     * 0, so neither allocates its own empty array.
     */
    public static final int[] EMPTY_ARRAY = new int[0];
    public static final IntArrayList EMPTY_LIST = new IntArrayList(0, false, EMPTY_ARRAY);
    /**
     * Number of live elements; slots at or past count hold leftover or zero values and are never
     * read as elements.
     */
    public int count;
    public int[] elements;

    /**
     * The array is stored as given, without copying, so the caller and the list share it; count
     * must not exceed iArr.length.
     */
    public IntArrayList(int i, boolean z, int[] iArr) {
        super(z);
        this.elements = iArr;
        this.count = i;
    }

    @Override
    public final void add(int i, Object obj) {
        // Unboxing comes before the mutability and index checks, so a null or non-Integer argument
        // fails here first.
        int iIntValue = (Integer) obj;
        ensureMutable();
        if (i < 0 || i > this.count) {
            Errors.indexOutOfBounds(TextJoiner.join(i, this.count, "Index:", ", Size:"));
            return;
        }
        int[] iArr = this.elements;
        int length = iArr.length;
        int i2 = this.count;
        // With spare room, the tail [i, count) shifts right one slot in place: count 3, length 10
        // and i 1 move elements 1..2 to slots 2..3. A full array is copied instead into a larger
        // one, leaving a one-slot gap at i.
        if (i2 < length) {
            System.arraycopy(iArr, i, iArr, i + 1, i2 - i);
        } else {
            // Growth is one and a half times the length plus one, with a minimum of 10, so lengths
            // go 0, 10, 16, 25.
            int[] iArr2 = new int[Math.max(((length * 3) / 2) + 1, 10)];
            System.arraycopy(this.elements, 0, iArr2, 0, i);
            System.arraycopy(this.elements, i, iArr2, i + 1, this.count - i);
            this.elements = iArr2;
        }
        this.elements[i] = iIntValue;
        this.count++;
        this.modCount++;
    }

    public final void addInt(int i) {
        ensureMutable();
        int i2 = this.count;
        int[] iArr = this.elements;
        int length = iArr.length;
        // Grows only when every slot is used; the new value always goes at index count.
        if (i2 == length) {
            int[] iArr2 = new int[Math.max(((length * 3) / 2) + 1, 10)];
            System.arraycopy(this.elements, 0, iArr2, 0, this.count);
            this.elements = iArr2;
        }
        int[] iArr3 = this.elements;
        int i3 = this.count;
        this.count = i3 + 1;
        iArr3[i3] = i;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two IntArrayLists compare element by element over their live ranges only, ignoring spare
        // capacity; any other object is left to the superclass equals.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntArrayList)) {
            return super.equals(obj);
        }
        IntArrayList intArrayList = (IntArrayList) obj;
        if (this.count != intArrayList.count) {
            return false;
        }
        int[] iArr = intArrayList.elements;
        for (int i = 0; i < this.count; i++) {
            if (this.elements[i] != iArr[i]) {
                return false;
            }
        }
        return true;
    }

    public final int getInt(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based fold as List.hashCode, because an Integer's hash is its own
        // value: [1, 2] gives (31 + 1) * 31 + 2 = 994.
        int iHashCode = 1;
        for (int i = 0; i < this.count; i++) {
            iHashCode = (iHashCode * 31) + this.elements[i];
        }
        return iHashCode;
    }

    @Override
    public final int indexOf(Object obj) {
        // A null or non-Integer argument can never match, so it returns -1 instead of throwing.
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int iIntValue = (Integer) obj;
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.elements[i] == iIntValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        int[] iArr = this.elements;
        int i2 = iArr[i];
        int i3 = this.count;
        // Removing the last element needs no shift. Otherwise the elements after i move one slot
        // left, and the old last slot keeps a stale value beyond count.
        if (i < i3 - 1) {
            System.arraycopy(iArr, i + 1, iArr, i, (i3 - i) - 1);
        }
        this.count--;
        this.modCount++;
        return i2;
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Copies the tail that starts at i2 down onto i and then shrinks count by i2 - i. An empty
        // range, where i equals i2, leaves the contents unchanged but still bumps modCount.
        if (i2 >= i) {
            int[] iArr = this.elements;
            System.arraycopy(iArr, i2, iArr, i, this.count - i2);
            this.count -= i2 - i;
            this.modCount++;
            return;
        }
        Errors.indexOutOfBounds("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        // set keeps the size unchanged, so modCount is not bumped; the previous value is returned
        // boxed.
        int iIntValue = (Integer) obj;
        ensureMutable();
        checkIndex(i);
        int[] iArr = this.elements;
        int i2 = iArr[i];
        iArr[i] = iIntValue;
        return i2;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final boolean add(Object obj) {
        addInt((Integer) obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        // Forces a NullPointerException for a null collection before any other work.
        collection.getClass();
        // Any other collection type goes through the superclass path; another IntArrayList is
        // appended with a single arraycopy.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }
        IntArrayList intArrayList = (IntArrayList) collection;
        int i = intArrayList.count;
        if (i == 0) {
            return false;
        }
        int i2 = this.count;
        // Checks that the combined size fits in an int before i2 + i is computed, so the sum
        // cannot overflow.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        int[] iArr = this.elements;
        // Grows to exactly the combined size, without the one-and-a-half growth that add uses.
        if (i3 > iArr.length) {
            this.elements = Arrays.copyOf(iArr, i3);
        }
        System.arraycopy(intArrayList.elements, 0, this.elements, this.count, intArrayList.count);
        this.count = i3;
        this.modCount++;
        return true;
    }

    @Override
    public final IntArrayList sliceFrom(int i) {
        // The argument acts as a capacity that must be at least count. The result is a new list
        // with the same count and a copy of the elements padded with zeros to length i. A capacity
        // of 0, which implies an empty list, reuses EMPTY_ARRAY; a smaller capacity goes to
        // Logger3.reportError and returns null.
        if (i >= this.count) {
            int[] iArr = i == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.elements, i);
            return new IntArrayList(this.count, true, iArr);
        }
        Logger3.reportError();
        return null;
    }

    public final void checkIndex(int i) {
        // Valid indices run from 0 to count - 1, so the spare-capacity slots are rejected.
        if (i >= 0 && i < this.count) {
            return;
        }
        Errors.indexOutOfBounds(TextJoiner.join(i, this.count, "Index:", ", Size:"));
    }
}
