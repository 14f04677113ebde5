/*
 * Builds one RecyclerView row where the user picks a main-menu style. The constructor looks up the
 * row's child views and wires their click handlers to the shared ItemAdapter. It then fills
 * menuContainer with one TextView per MainMenuStyle entry. All of this happens in the constructor,
 * since the class has no bind method of its own.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import kotlin.enums.EnumEntries;
import np.NPFog;

public final class EditorMenuViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter listener;
    public final LinearLayout menuContainer;
    public final View divider;
    public final TextView titleView;

    public EditorMenuViewHolder(ItemAdapter listener, View itemView) {
        super(itemView);
        this.listener = listener;
        View findViewById = itemView.findViewById(NPFog.d(2140907710));
        // getClass() on the looked-up view throws NullPointerException at once if the layout lacks
        // that view, rather than failing later at first use.
        findViewById.getClass();
        this.menuContainer = (LinearLayout) findViewById;
        View findViewById2 = itemView.findViewById(NPFog.d(2140907696));
        findViewById2.getClass();
        this.divider = findViewById2;
        View findViewById3 = itemView.findViewById(NPFog.d(2140907697));
        findViewById3.getClass();
        this.titleView = (TextView) findViewById3;
        itemView.findViewById(NPFog.d(2140907708)).setOnClickListener(new MenuItemClickListener(listener, (byte) 2));
        TextView footer = (TextView) itemView.findViewById(NPFog.d(2140907656));
        // Premium users see the editor hint and others the free-tier hint; only in the free case
        // does the footer get a click handler below.
        footer.setText(MyPrefMgr.isOkToProvidePremiumFeature() ? R.string.menu_editor_hint : R.string.menu_editor_hint_free);
        if (!MyPrefMgr.isOkToProvidePremiumFeature()) {
            footer.setOnClickListener(new MenuItemClickListener(listener, (byte) 3));
        }
        EnumEntries entries = MainMenuStyle.entries;
        EnumEntriesIterator iterator = new EnumEntriesIterator(entries, (byte) 0);
        while (iterator.hasNext()) {
            MainMenuStyle menu = (MainMenuStyle) iterator.next();
            // Inflated with attachToRoot false, so layout parameters come from menuContainer while
            // the view is attached by the explicit addView below.
            TextView textView = (TextView) listener.activity.getLayoutInflater().inflate(NPFog.d(2140711620), this.menuContainer, false);
            textView.setText(menu.titleRes);
            // The style is stored as the view's tag and is also handed to TaggedClickListener
            // together with the adapter.
            textView.setTag(menu);
            textView.setOnClickListener(new TaggedClickListener(listener, menu, (byte) 9));
            this.menuContainer.addView(textView);
        }
    }
}
