package com.jp.adblock.repository.original

import java.io.Serializable

data class AdBlock(
    var id: Int,
    var match: String,
    var isEnable: Boolean
): Serializable {
    /**
     * Match-only entries get id -1, so they all compare equal.
     */
    constructor(match: String) : this(-1, match, true)

    // Two entries count as equal when their ids match
    override fun equals(other: Any?): Boolean {
        return this === other || other is AdBlock && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }
}
