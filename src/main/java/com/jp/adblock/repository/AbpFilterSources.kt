/*
 * Provides a fixed list of three filter-list sources, each an AbpEntity built from a number, a URL
 * and a label.
 */
package com.jp.adblock.repository

import com.jp.adblock.repository.abp.AbpEntity

object AbpFilterSources {
    /**
     * The list is read-only, and each entry's first argument equals its position, 0 to 2.
     */
    val list = listOf(
        AbpEntity(
            0,
            "https://easylist.to/easylist/easylist.txt",
            "EasyList"
        ),
        AbpEntity(
            1,
            "https://filters.adtidy.org/extension/ublock/filters/2_without_easylist.txt",
            "Adguard filters without easylist"
        ),
        AbpEntity(
            2,
            "https://filters.adtidy.org/extension/ublock/filters/11.txt",
            "Adguard Mobile filters"
        )
    )
}
