/*
 * An abstract adapter base on DragSwipeCallback that declares the selection, search, filter, menu
 * and folder hooks each subclass must supply. It also holds an optional listener that
 * notifySelectionModeChanged calls with the new selection state.
 */
package com.jp.commons.view.drag_adapter.base_classes;

import android.view.View;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.DragSwipeCallback;
import com.jp.adblock.obfuscated.BookmarkFolderInfo;

import java.util.HashMap;
import kotlin.jvm.functions.Function1;

public abstract class BaseOnePagerAdapter extends DragSwipeCallback {
    private Function1 selectionModeListener;

    public abstract boolean isInSelectionMode();

    public abstract Filter getFilter();

    public abstract View getMenu();

    public abstract void setInSelectionMode(boolean isInSelectionMode);

    public abstract void setIsInSearchMode(boolean isInSearchMode);

    public abstract void setFolderListener(@Nullable FolderListener folderListener);

    /** Drops the rows held for cut and paste; an adapter that holds none has nothing to drop. */
    public void clearClipboard() {
    }

    public final Function1 getSelectionModeListener() {
        return this.selectionModeListener;
    }

    public final void setSelectionModeListener(Function1 selectionModeListener) {
        this.selectionModeListener = selectionModeListener;
    }

    /**
     * Does nothing while no listener is set; the flag is boxed to a Boolean for the Function1
     * call.
     */
    public final void notifySelectionModeChanged(boolean isInSelectionMode) {
        Function1 selectionModeListener = this.selectionModeListener;
        if (selectionModeListener != null) {
            selectionModeListener.invoke(Boolean.valueOf(isInSelectionMode));
        }
    }

    public BaseOnePagerAdapter() {
        // Fills the map field declared in DragSwipeCallback with an empty HashMap.
        this.recyclerViewItemTouchHelperHashMap = new HashMap<>();
    }

    public interface FolderListener {
        void onFolderChanged(@NonNull BookmarkFolderInfo bookmarkFolderInfo);
    }
}
