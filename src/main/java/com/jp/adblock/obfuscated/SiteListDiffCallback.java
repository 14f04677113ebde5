/*
 * Tells RecyclerView's DiffUtil how an old list and a new list differ, in one of two modes chosen
 * by the constructor. Mode 0 compares link entries: two rows are the same item when their ids
 * match, and have the same content when both title and URL match. Mode 1 uses plain equality for
 * both questions, so any change to an element counts as a removal plus an insertion rather than an
 * in-place update.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.MyLink;

import java.util.ArrayList;
import java.util.List;

public final class SiteListDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final byte mode;
    public final List newItems;
    public final ArrayList oldItems;

    /**
     * Java picks this overload when the new list's static type is ArrayList, which gives mode 1; a
     * new list of any other List type goes to the next constructor and gets mode 0.
     */
    public SiteListDiffCallback(ArrayList arrayList, ArrayList arrayList2) {
        super();
        this.mode = 1;
        this.oldItems = arrayList;
        this.newItems = arrayList2;
    }

    public SiteListDiffCallback(ArrayList arrayList, List list) {
        super();
        this.mode = 0;
        this.oldItems = arrayList;
        this.newItems = list;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int i, int i2) {
        switch (this.mode) {
            case 0:
                MyLink myLink = (MyLink) this.oldItems.get(i);
                MyLink myLink2 = (MyLink) this.newItems.get(i2);
                // If a getter throws, the pair counts as changed, so DiffUtil rebinds that row
                // instead of the whole diff failing.
                try {
                    return ObjectUtils.areEqual(myLink.getTitle(), myLink2.getTitle()) && ObjectUtils.areEqual(myLink.getUrl(), myLink2.getUrl());
                } catch (Exception unused) {
                    return false;
                }
            default:
                return ObjectUtils.areEqual(this.oldItems.get(i), ((ArrayList) this.newItems).get(i2));
        }
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int i, int i2) {
        switch (this.mode) {
            case 0:
                // Index i always addresses the old list and i2 the new one; DiffUtil keeps each
                // within the sizes these callbacks report.
                return ((MyLink) this.oldItems.get(i)).getId() == ((MyLink) this.newItems.get(i2)).getId();
            default:
                return ObjectUtils.areEqual(this.oldItems.get(i), ((ArrayList) this.newItems).get(i2));
        }
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        int size;
        switch (this.mode) {
            case 0:
                size = this.newItems.size();
                break;
            default:
                size = ((ArrayList) this.newItems).size();
                break;
        }
        return size;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        int size;
        switch (this.mode) {
            case 0:
                size = this.oldItems.size();
                break;
            default:
                size = this.oldItems.size();
                break;
        }
        return size;
    }
}
