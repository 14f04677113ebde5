/*
 * Mutable icon, label and enabled fields let MenuAdapter update rows in place.
 */
package com.jp.commons.menu

data class MenuItem(
    val id: String,
    var iconRes: Int,
    var stringRes: Int,
    var pos: Int = Int.MAX_VALUE,
    val isTicked: Boolean = false,
    var isEnabled: Boolean = true,
)
