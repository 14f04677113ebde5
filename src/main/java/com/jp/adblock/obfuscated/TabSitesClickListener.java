/*
 * A click handler shared by several controls of a tab folder screen. Each instance is bound to a
 * DialogHost and fixed to one action by its type. The largest action builds the sites sheet: it
 * inflates a layout, caps the list height and sets up a TabsAdapter whose two ResultCallbacks hold
 * the sheet. It also connects the search field to a filter that acts on the adapter, the clear
 * button and the list. The filter runs once with an empty query before the sheet is shown.
 */
package com.jp.adblock.obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.MyScreen;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MaxHeightFrameLayout;

import java.util.List;

import np.NPFog;

/**
 * Type selects the action. 0 clears the selection, 1 opens the sites sheet, 2 and 3 hide the
 * open folder's panel, 4 renames the open folder, 5 shows the open folder's menu, others clear the
 * search.
 */
public final class TabSitesClickListener implements View.OnClickListener {
    public final byte type;
    public final DialogHost host;

    public TabSitesClickListener(DialogHost host, byte type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        Integer integer = null;
        DialogHost host = this.host;
        switch (type) {
            case 0:
                host.selectSite(null);
                return;
            case 1:
                {
                    MainActivity activity = host.activity;
                    View sheetView = LayoutInflater.from(activity).inflate(R.layout.tab_sites_sheet, null);
                    TextView searchField = (EditText) sheetView.findViewById(NPFog.d(2140909304));
                    MaxHeightFrameLayout contentLayout = (MaxHeightFrameLayout) sheetView.findViewById(NPFog.d(2140909309));
                    RecyclerView recycler = (RecyclerView) sheetView.findViewById(NPFog.d(2140909308));
                    View clearButton = sheetView.findViewById(NPFog.d(2140909311));
                    ((TextView) sheetView.findViewById(NPFog.d(2140909305)))
                            .setText(activity.getString(NPFog.d(2139270677)) + "  \u00b7  " + host.tabGroups.size());
                    View countBadge = sheetView.findViewById(NPFog.d(2140909307));
                    countBadge.getClass();
                    // The badge is shown only when there are more than 8 groups. Here 0 is
                    // View.VISIBLE and 8 is View.GONE.
                    countBadge.setVisibility(host.tabGroups.size() > 8 ? 0 : 8);
                    int maxHeight = DimensionUtils.dpToPx(440.0F);
                    // Half the decor view height caps the list. If the window reports 0 because it
                    // is not yet laid out, the integer stays null and only the 440 dp limit
                    // applies. For example, a 1000 px decor view gives 500, and the smaller of 500
                    // and 440 dp is used.
                    int halfHeight = (int) (activity.getWindow().getDecorView().getHeight() * 0.5F);
                    Integer halfHeightBoxed = halfHeight;
                    if (halfHeight > 0) {
                        integer = halfHeightBoxed;
                    }
                    contentLayout.setMaxHeight(Math.min(maxHeight, integer != null ? integer.intValue() : Integer.MAX_VALUE));
                    DialogLayout sheet = new DialogLayout(sheetView);
                    sheet.dialogWidth = MyScreen.getBestDialogWidth(activity);
                    sheet.systemBarsAdjust = true;
                    sheet.dialogHeight = -1;
                    sheetView.findViewById(NPFog.d(2140909306)).setOnClickListener(new DismissListener(sheet, (byte) 18));
                    TabsAdapter adapter = new TabsAdapter(host, new ResultCallback(sheet, host, (byte) 0), new ResultCallback(sheet, host, (byte) 1));
                    recycler.setLayoutManager(new LinearLayoutManager(activity));
                    recycler.setAdapter(adapter);
                    // The filter gets the adapter, clear button, container and list to act on, so
                    // one query string drives all of them.
                    DispatchingAction filter = new DispatchingAction(host, adapter, clearButton, contentLayout, recycler);
                    searchField.getClass();
                    searchField.addTextChangedListener(new TextChangeWatcher(filter, (byte) 11));
                    searchField.setOnEditorActionListener(new EditorActionHandler(host, (byte) 0));
                    filter.invoke("");
                    sheet.show(false);
                    return;
                }
            case 2:
                // Types 2 and 3 do the same thing: both pass true to hideGroupOverlay.
                host.hideGroupOverlay(true);
                return;
            case 3:
                host.hideGroupOverlay(true);
                return;
            case 4:
                {
                    ItemGroup group = host.getOpenGroup();
                    // Nothing happens when no folder is open.
                    if (group != null) {
                        host.actionHandler.renameFolder(group);
                    }
                    return;
                }
            case 5:
                {
                    ItemGroup group = host.getOpenGroup();
                    TabManager tabs = host.browser;
                    if (group != null) {
                        // The menu takes the folder title and is filled with items before it is
                        // shown.
                        AnimationHandle anim = new AnimationHandle(host.activity, group.title);
                        LabelProvider labels = tabs.getLabelProvider();
                        List list = tabs.currentTabList;
                        list.getClass();
                        // Only tabs in the current list under the folder are offered.
                        host.addGroupMenuItems(anim, group, labels.filterByPath(group.key, list), false);
                        anim.show();
                    }
                    return;
                }
            default:
                host.closeSearch();
                return;
        }
    }
}
