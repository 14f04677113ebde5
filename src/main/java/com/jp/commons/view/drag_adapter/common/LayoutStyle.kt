/*
 * Enumerates the two layout choices: a grid arrangement or a list arrangement.
 */
package com.jp.commons.view.drag_adapter.common

enum class LayoutStyle {
    GRID_STYLE,
    LIST_STYLE
}
