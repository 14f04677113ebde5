/*
 * Tells RecyclerView's DiffUtil how an old and a new bookmark list differ, so that the adapter
 * updates only the rows that changed. Rows are matched by id. A matched row counts as unchanged
 * only when both its title and its url are equal.
 */
package com.oh.bro.utils.diff_utils;

import androidx.recyclerview.widget.DiffUtil;

import com.oh.bro.db.bookmarks.Bookmark;

import java.util.List;

public class MyDiffCallbackForBookmarksAdapter extends DiffUtil.Callback {

    private List<Bookmark> mOldBookmarks;
    private List<Bookmark> mNewBookmarks;


    public MyDiffCallbackForBookmarksAdapter(List<Bookmark> mOldBookmarks, List<Bookmark> mNewBookmarks) {
        this.mOldBookmarks = mOldBookmarks;
        this.mNewBookmarks = mNewBookmarks;
    }


    @Override
    public int getOldListSize() {
        return mOldBookmarks.size();
    }

    @Override
    public int getNewListSize() {
        return mNewBookmarks.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the id alone, so an edited bookmark keeps its row and is reported as changed
        // rather than removed and inserted.
        return mOldBookmarks.get(oldItemPosition).getId() == mNewBookmarks.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        final Bookmark oldBookmark = mOldBookmarks.get(oldItemPosition);
        final Bookmark newBookmark = mNewBookmarks.get(newItemPosition);
        // Only title and url are compared; a difference in any other field leaves the row
        // unchanged and it is not rebound.
        return oldBookmark.getTitle().equals(newBookmark.getTitle()) && oldBookmark.getUrl().equals(newBookmark.getUrl());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base callback returns no payload, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
