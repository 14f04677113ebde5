/*
 * A random-access List type that adds sliceFrom, which returns another SliceableList.
 */
package com.jp.adblock.obfuscated;

import java.util.List;
import java.util.RandomAccess;

public interface SliceableList extends List, RandomAccess {
    SliceableList sliceFrom(int i);
}
