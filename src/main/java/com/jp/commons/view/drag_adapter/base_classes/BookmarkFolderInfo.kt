/*
 * Holds a bookmark folder's tile text and its uid.
 */
package com.jp.commons.view.drag_adapter.base_classes

data class BookmarkFolderInfo(
    var tile: String,
    var uid: String
)
