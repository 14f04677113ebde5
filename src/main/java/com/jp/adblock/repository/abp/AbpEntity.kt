package com.jp.adblock.repository.abp

/**
 * One of the built-in Adblock Plus filter lists: its number, where it is downloaded from, and its
 * title.
 */
data class AbpEntity(
    val id: Int,
    val url: String,
    val title: String,
)
