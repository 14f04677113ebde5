/*
 * A private constructor and one @JvmField INSTANCE make it a single object that Java reads as a
 * static field. Because it is RandomAccess, callers may index it, but every get throws.
 */
package com.jp.adblock.obfuscated

/**
 * The shared empty list that cannot be changed; it stands for a list of any element type.
 */
class EmptyImmutableList private constructor() : AbstractList<Nothing>(), RandomAccess {
    override val size: Int
        get() = 0

    override fun get(index: Int): Nothing =
        throw IndexOutOfBoundsException("Empty list doesn't contain element at index $index.")

    companion object {
        @JvmField
        val INSTANCE = EmptyImmutableList()
    }
}
