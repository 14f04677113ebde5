/*
 * Packs many unrelated click handlers into one View.OnClickListener. Each instance stores two
 * objects and a byte tag, and onClick casts both objects to the types that tag's branch expects
 * before running it. Branches dismiss sheets or popups around a callback, load URLs into the
 * visible tab, switch feed filters and menu styles, build a menu-section action sheet, navigate
 * bookmark folders, compose a feedback email, save a page as MHTML, edit the home page URL and
 * reset site settings. Only the constructor caller ties a tag to its object types; a mismatched
 * pair fails with ClassCastException at click time.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;
import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.AutoDismissScrollView;
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;
import com.oh.bro.widget.FeedsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.enums.EnumEntries;
import np.NPFog;

// Click listener that runs one of several actions, selected by tag,
// on the outer and captured objects it was created with.
public final class TaggedClickListener implements View.OnClickListener {

    // The enclosing "outer this" object
    public final Object outer;
    // Captured local/var object
    public final Object captured;
    // Selects which click action runs
    public final byte tag;

    // ── Tag-14 constructor ───────────────────────────────────────────────────
    public TaggedClickListener(MainActivity activity, SliderBar slider, View view) {
        // This constructor always fixes tag 14, so its clicks run the edit-link branch with the
        // activity and slider.
        this.tag = (byte) 14;
        this.outer = activity;
        this.captured = slider;
    }

    // ── Default constructor ──────────────────────────────────────────────────
    public TaggedClickListener(Object outer, Object captured, byte tag) {
        // The caller must pass objects of exactly the types the chosen tag's branch casts to,
        // because nothing is checked here.
        this.tag = tag;
        this.outer = outer;
        this.captured = captured;
    }

    // ── onClick dispatcher ────────────────────────────────────────────────────

    @Override
    public final void onClick(View v) {
        // Tags with no case of their own, such as 4, 5, 7, 10 and 25, reach the default branch and
        // must carry a SnackBar and a Function0.
        switch (tag) {
            case 0:
                AnimationHandle handle0 = (AnimationHandle) outer;
                kotlin.jvm.functions.Function0 provider0 = (kotlin.jvm.functions.Function0) captured;
                // The sheet is dismissed first, and only then does the supplied action run.
                handle0.dialog.dismiss(false);
                provider0.invoke();
                return;

            case 1:
                MainActivity sourceActivity = (MainActivity) outer;
                kotlin.jvm.internal.Ref.ObjectRef backupRefresher = (kotlin.jvm.internal.Ref.ObjectRef) captured;
                // Only the PIN prompt is shown here. The follow-up work lives in the
                // PromptCallback built with tag 2, which carries the activity and the ref holder.
                Closeables.showPinPrompt(sourceActivity, new PromptCallback(sourceActivity, backupRefresher, (byte) 2));
                return;

            case 2:
                AppViewHolder itemHolder2 = (AppViewHolder) outer;
                SuggestionAdapter suggestionAdapter = (SuggestionAdapter) captured;
                // The binding position is -1 while the holder is unbound, and it may lag behind a
                // shrunken list. Both bounds are checked, so a stale click does nothing.
                int adapterPos2 = itemHolder2.getBindingAdapterPosition();
                if (adapterPos2 < 0 || adapterPos2 >= ((List) suggestionAdapter.state).size()) return;
                ((ValueCallback) suggestionAdapter.callback).onReceiveValue(((List) suggestionAdapter.state).get(adapterPos2));
                AtomicInteger openCount2 = DialogLayout.openCount;
                Context source2 = (Context) suggestionAdapter.source;
                source2.getClass();
                // The chosen suggestion is delivered to the callback first, and then the
                // activity's popups are dismissed.
                PopupHelper.dismissAll((MainActivity) source2);
                return;

            case 3:
                FeedsHomeView clickHandler2 = (FeedsHomeView) outer;
                FeedFilter feedFilter = (FeedFilter) captured;
                FeedFilter.Companion.getClass();
                // Choosing the active filter again does nothing. Only a change is saved, clears
                // the shared scroll state, reapplies the filter and starts the job for
                // FeedsWidget.
                if (feedFilter != ReaderModeHelper.currentFeedFilter()) {
                    feedFilter.getClass();
                    MyPrefMgr.setFeedFilter(feedFilter.value);
                    // Clearing the static scroll state means the newly filtered list is not
                    // restored to the old filter's position.
                    FeedsHomeView.scrollState = null;
                    clickHandler2.applyFilter(false, new UpdateCallback(clickHandler2, (byte) 1));
                    MainActivity a65 = clickHandler2.activity;
                    ConcurrentHashMap regFeeds = ActiveRegistry.registry;
                    AtomicHelper.startJobFor(a65, FeedsWidget.class);
                }
                return;

            case 6:
                ItemViewHolder3 gridHolder = (ItemViewHolder3) outer;
                TabStripAdapter tabStripAdapter = (TabStripAdapter) captured;
                // A negative position, or one at or past the list end, returns early; for example,
                // position 5 in a list of 5 items.
                int adapterPos = gridHolder.c();
                if (adapterPos < 0) return;

                ArrayList list6 = (ArrayList) tabStripAdapter.list;
                if (adapterPos >= list6.size()) return;

                MainActivity a6 = (MainActivity) tabStripAdapter.host;
                TabWebView tab6 = a6.getVisibleTab();
                // Without a visible tab there is nothing to load the URL into.
                if (tab6 == null) return;

                String urlString = (String) ((ArrayList) tabStripAdapter.list).get(adapterPos);
                // The stored URL is normalized using the tab's incognito flag before it is loaded.
                String normalized6 = UrlNavigationHelper.normalizeUrl(urlString, true, tab6.incognito);
                int flags6 = UrlUtils.NO_FLAGS;
                tab6.loadUrl(normalized6);
                return;

            case 8:
                DialogLayout bottomSheet = (DialogLayout) outer;
                kotlin.jvm.functions.Function0 provider8 = (kotlin.jvm.functions.Function0) captured;
                // The order is the same as in tag 0: dismiss, then run the action. Here the outer
                // object is a DialogLayout itself.
                bottomSheet.dismiss(false);
                provider8.invoke();
                return;

            case 9:
                ItemAdapter itemAdapter = (ItemAdapter) outer;
                MainMenuStyle style9 = (MainMenuStyle) captured;
                // Only a different style is stored and triggers reload(), so tapping the current
                // style costs nothing.
                if (style9 != itemAdapter.menuStyle) {
                    itemAdapter.menuStyle = style9;
                    itemAdapter.reload();
                }
                return;

            case 11:
                // Builds and shows an action sheet for one menu section, looked up by its key in
                // the editor model's secondary list.
                ItemAdapter adapter2 = (ItemAdapter) outer;
                String groupKey11 = ((MenuGroup) captured).key;
                MainActivity activity3 = adapter2.activity;
                MultiPurposeHolder multiPurposeHolder2 = adapter2.editorModel;
                multiPurposeHolder2.getClass();
                groupKey11.getClass();
                ArrayList sec11 = (ArrayList) multiPurposeHolder2.secondary;
                // The item at the key's index is kept only when it is a MenuSection. Anything
                // else, or null, ends the click without showing a sheet.
                Object sectionAtIndex = CollectionUtils2.getOrNull(multiPurposeHolder2.indexOfItem(groupKey11), sec11);
                MenuSection menuSection11 = sectionAtIndex instanceof MenuSection ? (MenuSection) sectionAtIndex : null;
                MenuGroup menuGroup = menuSection11 != null ? menuSection11.group : null;
                if (menuGroup == null) return;

                String titleText = menuGroup.title;
                View sheetView11 = activity3.getLayoutInflater().inflate(R.layout.tab_action_sheet, null);
                LinearLayout linearLayout11 = (LinearLayout) sheetView11.findViewById(NPFog.d(2140908059));
                TextView titleView = (TextView) sheetView11.findViewById(NPFog.d(2140908056));
                String title11;
                // An untitled section shows a string resource as the sheet header instead of an
                // empty title.
                if (titleText.length() == 0) {
                    title11 = activity3.getString(NPFog.d(2139269338));
                    title11.getClass();
                } else {
                    title11 = titleText;
                }
                titleView.setText(title11);
                DialogLayout bs11 = AppUtils2.createDialogForView(sheetView11, activity3);
                ((AutoDismissScrollView) sheetView11).setDismissOnOverscroll(false);
                String editLabel11 = activity3.getString(NPFog.d(2139269520));
                editLabel11.getClass();
                // Every row carries a SectionAction bound to this section key, and the row's byte
                // tag selects the action. The tags used are 3 for the first row, 4 for the close
                // row, 10 for style rows, 0 and 1 for the move rows and 2 for delete.
                ItemAdapter.addItem(adapter2, linearLayout11, bs11, R.drawable.ic_edit_pencil, editLabel11, false, true,
                        new SectionAction(adapter2, groupKey11, (byte) 3));
                // The row with the close icon appears only when the section has a non-empty title.
                if (titleText.length() > 0) {
                    String removeLabel11 = activity3.getString(NPFog.d(2139269162));
                    removeLabel11.getClass();
                    ItemAdapter.addItem(adapter2, linearLayout11, bs11, R.drawable.ic_close_black_24dp, removeLabel11, false, true,
                            new SectionAction(adapter2, groupKey11, (byte) 4));
                }
                String insertHeader11 = activity3.getString(NPFog.d(2139269342));
                insertHeader11.getClass();
                ItemAdapter.addHeader(linearLayout11, adapter2, insertHeader11);
                // One row is added per MenuItemType in menuConfig.sections. The boolean argument
                // marks the row equal to the group's current style, and each row passes its type
                // to SectionAction with tag 10.
                for (MenuItemType styleRef11 : (List<MenuItemType>) adapter2.menuConfig.sections) {
                    // Ordinals 0 to 2 select a label. Any other ordinal calls
                    // Errors.noWhenBranchMatched and returns before the sheet is shown.
                    int ordinal = styleRef11.ordinal();
                    int labelRes11;
                    if (ordinal == 0) {
                        labelRes11 = NPFog.d(2139269341);
                    } else if (ordinal == 1) {
                        labelRes11 = R.string.menu_section_style_icons;
                    } else if (ordinal == 2) {
                        labelRes11 = R.string.menu_section_style_buttons;
                    } else {
                        Errors.noWhenBranchMatched();
                        return;
                    }
                    String styleLabel11 = activity3.getString(labelRes11);
                    styleLabel11.getClass();
                    ItemAdapter.addItem(adapter2, linearLayout11, bs11, 0, styleLabel11, styleRef11 == menuGroup.style, true,
                            new SectionAction(adapter2, groupKey11, styleRef11, (byte) 10));
                }
                // An empty header separates the style rows from the move and delete rows.
                ItemAdapter.addHeader(linearLayout11, adapter2, "");
                String moveToTopLabel11 = activity3.getString(NPFog.d(2139269322));
                moveToTopLabel11.getClass();
                // The seventh argument, fixed to true for the earlier rows, here comes from
                // canShift(-1) and canShift(1) for the two move rows. For the delete row it comes
                // from isStackedWith.
                ItemAdapter.addItem(adapter2, linearLayout11, bs11, 0, moveToTopLabel11, false,
                        adapter2.editorModel.canShift(-1, groupKey11), new SectionAction(adapter2, groupKey11, (byte) 0));
                String moveToBottomLabel11 = activity3.getString(NPFog.d(2139269326));
                moveToBottomLabel11.getClass();
                ItemAdapter.addItem(adapter2, linearLayout11, bs11, 0, moveToBottomLabel11, false,
                        adapter2.editorModel.canShift(1, groupKey11), new SectionAction(adapter2, groupKey11, (byte) 1));
                String deleteLabel11 = activity3.getString(NPFog.d(2139269158));
                deleteLabel11.getClass();
                ItemAdapter.addItem(adapter2, linearLayout11, bs11, R.drawable.ic_delete_24dp, deleteLabel11, false,
                        adapter2.editorModel.isStackedWith(groupKey11), new SectionAction(adapter2, groupKey11, (byte) 2));
                bs11.show(false);
                return;

            case 12:
                MainActivity activity12 = (MainActivity) outer;
                DialogLayout sheet12 = (DialogLayout) captured;
                // The soft keyboard is hidden before the sheet is dismissed with true, unlike the
                // false used in tags 0 and 8.
                BrowserUtils2.hideSoftKeyboard(activity12);
                sheet12.dismiss(true);
                return;

            case 13:
                MainActivity a13 = (MainActivity) outer;
                View.OnClickListener listener13 = (View.OnClickListener) captured;
                AtomicInteger openCount13 = DialogLayout.openCount;
                // Popups are closed first, and then the wrapped listener receives the same clicked
                // view.
                PopupHelper.dismissAll(a13);
                listener13.onClick(v);
                return;

            case 14:
                MainActivity a14 = (MainActivity) outer;
                SliderBar slider = (SliderBar) captured;
                AtomicInteger openCount14 = DialogLayout.openCount;
                PopupHelper.dismissAll(a14);
                // Opens the edit dialog for the slider's link. When the slider holds a folder, it
                // is wrapped in a MoveController for the dialog; otherwise null is passed.
                slider.getClass();
                LinkAdapter adapter14 = (LinkAdapter) slider.adapter;
                MainActivity folderActivity14 = adapter14.activity;
                MyLink link14 = (MyLink) slider.link;
                String title14 = link14.getTitle();
                String url14 = link14.getUrl();
                PersistentLink persistent14 = (PersistentLink) slider.folder;
                MoveController tabRef = null;
                if (persistent14 != null) {
                    folderActivity14.getClass();
                    tabRef = new MoveController(folderActivity14, persistent14);
                }
                // The slider's position goes to LinkEditCallback together with the link and
                // adapter, so the callback knows which index the link occupies.
                int index14 = slider.position;
                MainMenuManager.showEditLinkDialog(folderActivity14, title14, url14, tabRef,
                        new LinkEditCallback(link14, adapter14, index14));
                return;

            case 15:
                LinkAdapter bookmarkAdapter = (LinkAdapter) outer;
                View itemView = (View) captured;
                AtomicInteger openCount15 = DialogLayout.openCount;
                PopupHelper.dismissAll(bookmarkAdapter.activity);
                // The UndoRunnable is posted to the item view's queue rather than run at once, so
                // it executes on a later main-thread pass after the popups are dismissed.
                itemView.post(new UndoRunnable(bookmarkAdapter, (byte) 0));
                return;

            case 16:
                LinkAdapter folderAdapter = (LinkAdapter) outer;
                HashMap scrollStates = folderAdapter.folderContentsCache;
                ItemViewHolder2 holder = (ItemViewHolder2) captured;
                DialogLayout snack16 = folderAdapter.snackbar;
                MainActivity folderActivity = folderAdapter.activity;
                // While the adapter's snackbar field is set, item clicks are ignored.
                if (snack16 != null) return;

                // Stale holders, with a negative position or one past the current item count, are
                // ignored.
                int adapterPosition2 = holder.c();
                if (adapterPosition2 < 0) return;
                if (adapterPosition2 >= folderAdapter.items.size()) return;

                // In selection mode, a tap toggles the item's selection and does nothing else.
                if (folderAdapter.selectionMode) {
                    folderAdapter.toggleSelection(adapterPosition2);
                    return;
                }
                Object item16 = folderAdapter.items.get(adapterPosition2);
                item16.getClass();
                MyLink link = (MyLink) item16;
                // A PersistentLink in state 1 is handled as a folder. Every other link falls
                // through to be opened as a URL.
                if (link instanceof PersistentLink && ((PersistentLink) link).state == 1) {
                    // Folder: remember the scroll positions of the current one, then open it
                    PersistentLink persistLink16 = (PersistentLink) link;
                    String currentFolder = folderAdapter.currentFolderUid;
                    // Because the map is weak-keyed by RecyclerView, the saved states do not keep
                    // detached views reachable.
                    WeakHashMap scrollStateMap = new WeakHashMap<>();
                    ArrayList rvList = folderAdapter.findAttachedRecyclerViews();
                    int size16 = rvList.size();
                    for (int idx = 0; idx < size16; idx++) {
                        RecyclerView rv = (RecyclerView) rvList.get(idx);
                        RecyclerView.LayoutManager layoutMgr = rv.getLayoutManager();
                        if (layoutMgr != null) {
                            scrollStateMap.put(rv, layoutMgr.o0());
                        }
                    }
                    // The states are filed under the folder being left, so they can be found on a
                    // later return to it.
                    scrollStates.put(currentFolder, scrollStateMap);
                    // The assignment inside the call switches currentFolderUid before it is saved,
                    // so every following line already sees the new folder.
                    MyPrefMgr.setLastUsedBookmarkFolderUid(folderAdapter.currentFolderUid = persistLink16.getUuid());
                    folderAdapter.postFolderUpdate(folderAdapter.getChildrenOf(folderAdapter.currentFolderUid));
                    // remove both fetches any states saved earlier for the folder being entered
                    // and drops them from the cache. It returns null when none were saved.
                    Map savedStates = (Map) scrollStates.remove(folderAdapter.currentFolderUid);
                    // Restoring the states is posted to the handler, so it runs on a later message
                    // instead of immediately.
                    folderAdapter.handler.post(new DispatchRunnable2(folderAdapter, savedStates, (byte) 17));
                    BaseOnePagerAdapter.FolderListener fl16 = folderAdapter.folderListener;
                    if (fl16 != null) {
                        fl16.onFolderChanged(folderAdapter.getCurrentFolderInfo());
                    }
                    return;
                }
                TabWebView cur16 = folderActivity.getVisibleTab();
                TabCoverView cover16 = folderActivity.coverView;
                TabWebView covered16;
                // This is true only when a cover view exists, it covers a tab, and that tab is in
                // overview mode; in that case popups stay open after loading.
                boolean overviewMode16 = cover16 != null && (covered16 = cover16.getCovered()) != null && covered16.inOverviewMode;
                String clickUrl16 = link.getUrl();
                // A missing visible tab or a null URL skips loading, but the popup dismissal below
                // still runs.
                if (cur16 != null && clickUrl16 != null) {
                    String normalized16 = UrlNavigationHelper.normalizeUrl(clickUrl16, true, cur16.incognito);
                    int flags16 = UrlUtils.NO_FLAGS;
                    cur16.loadUrl(normalized16);
                }
                if (!overviewMode16) {
                    AtomicInteger openCount16 = DialogLayout.openCount;
                    PopupHelper.dismissAll(folderActivity, false);
                }
                return;

            case 17:
                MainMenuManager manager17 = (MainMenuManager) outer;
                String version17 = (String) captured;
                // Builds a mailto: URI with a subject, a body holding the package id, version, SDK
                // level and user agent, and a recipient, then starts it through
                // startActivitySafely.
                Intent intent17 = new Intent(Intent.ACTION_SENDTO);
                Context context17 = manager17.context;
                StringBuilder sb17 = new StringBuilder("mailto:?subject=").append(context17.getString(NPFog.d(2139269467)))
                        .append("&body= Pkg id: ").append(context17.getPackageName()).append(" Version : ").append(version17)
                        .append("\n OS SDK Version: ").append(Build.VERSION.SDK_INT).append("\n Web Engine: ");
                MainActivity activity17 = manager17.activity;
                activity17.getClass();
                String webEngineInfo17 = "";
                // Any exception while reading the default user agent leaves the web engine part of
                // the body empty.
                try {
                    String uaPrep17 = WebSettings.getDefaultUserAgent(activity17);
                    uaPrep17.getClass();
                    webEngineInfo17 = uaPrep17;
                } catch (Exception ex17) {}
                // setDataAndNormalize lower-cases the URI scheme before setting it as the intent
                // data.
                intent17.setDataAndNormalize(Uri.parse(sb17.append(webEngineInfo17).append("\n---------------------------\n")
                        .append(context17.getString(NPFog.d(2139269194))).append("&to=support@app.example").toString()));
                UrlUtils.startActivitySafely(context17, intent17);
                return;

            case 18:
                Activity activity18 = (Activity) outer;
                DialogLayout bottomSheet2 = (DialogLayout) captured;
                BrowserUtils2.hideSoftKeyboard(activity18);
                bottomSheet2.dismiss(true);
                return;

            case 19:
                DialogLayout sheet19 = (DialogLayout) outer;
                TabWebView tab19 = (TabWebView) captured;
                MainMenuManager.dismissQuietly(sheet19);
                // The name is built from the tab's title and URL with the .mht extension.
                // multipart/related is the MIME type used for MHTML archives.
                String fileName19 = FileNameUtils.buildFileName(tab19.getTitle(), tab19.getUrl(), ".mht");
                MainActivity activity4 = tab19.activity;
                ExportCallback cb19 = new ExportCallback(tab19, (byte) 26);
                FileNameUtils.saveAs(activity4, "multipart/related", fileName19, android.os.Bundle.EMPTY, cb19);
                return;

            case 20:
                MainMenuManager manager20 = (MainMenuManager) outer;
                LinearLayout layoutParent20 = (LinearLayout) captured;
                // Shows a sheet for editing the custom home page URL, with the field prefilled
                // from preferences.
                View root20 = manager20.activity.getLayoutInflater().inflate(R.layout.edit_custom_page_url, null);
                EditText editInput20 = (EditText) root20.findViewById(NPFog.d(2140908515));
                editInput20.setText(MyPrefMgr.getCustomHomePageUrl());
                DialogLayout sheet20 = new DialogLayout(root20);
                sheet20.dialogHeight = -2;
                sheet20.onHideListener = new MultiActionListener(manager20.activity, editInput20, (byte) 4);
                ImageButton confirmBtn20 = (ImageButton) root20.findViewById(NPFog.d(2140909171));
                confirmBtn20.setOnClickListener(new BackupConfirmListener(manager20, sheet20, editInput20, layoutParent20, (byte) 3));
                // The keyboard's editor action is routed to the confirm button, so both paths
                // share the BackupConfirmListener with tag 3.
                editInput20.setOnEditorActionListener(new EnterKeyClickListener(confirmBtn20, (byte) 1));
                sheet20.show(false);
                return;

            case 21:
                MainMenuManager manager21 = (MainMenuManager) outer;
                Button button21 = (Button) captured;
                Context ctx21 = manager21.context;
                // Shows a confirmation dialog first. The MultiActionListener with tag 19 holds the
                // manager and the button for the confirmed action.
                AppUtils2.createSimpleDialog(ctx21, ctx21.getString(NPFog.d(2139269977)), R.drawable.ic_delete_sweep_black_24dp,
                        ctx21.getString(NPFog.d(2139269976)), new MultiActionListener(manager21, button21, (byte) 19)).show(false);
                return;

            case 22:
                ActionRunnable4 actionRunner22 = (ActionRunnable4) outer;
                DialogLayout sheet22 = (DialogLayout) captured;
                // The action runs before the sheet is dismissed, the reverse of the order used in
                // tags 0 and 8.
                actionRunner22.run();
                sheet22.dismiss(false);
                return;

            case 23:
                ((PagePreview) outer).selectTool((PageTool) captured);
                return;

            case 24:
                // The adapter's host must be a ContinuationContext, and it receives the captured
                // URL.
                TabsAdapter tabsAdapter24 = (TabsAdapter) outer;
                String url24 = (String) captured;
                ((ContinuationContext) tabsAdapter24.host).submit(url24);
                return;

            case 26:
                PendingPrompt prompt26 = (PendingPrompt) outer;
                DialogLayout sheet26 = (DialogLayout) captured;
                // The flag is set before dismiss(true), so it is already true while the sheet is
                // being dismissed.
                prompt26.resolved = true;
                sheet26.dismiss(true);
                return;

            case 27:
                SiteSettingsRenderer renderer27 = (SiteSettingsRenderer) outer;
                SitePrefs value27 = (SitePrefs) captured;
                // Scans the PermissionSetting entries for one whose state for this site is 1 and
                // that SitePermissionManager reports as granted. The first match stops the loop.
                EnumEntries entries27 = PermissionSetting.entries;
                // True when a permission in state 1 is granted for this site
                boolean anyGranted27 = false;
                if (entries27 == null || !entries27.isEmpty()) {
                    Iterator iterator27 = entries27.iterator();
                    Iterator entryIterator27 = iterator27;
                    while (entryIterator27.hasNext()) {
                        PermissionSetting permission27 = (PermissionSetting) entryIterator27.next();
                        if (permission27.stateFor(value27) == 1
                                && SitePermissionManager.hasGrantedPermission(renderer27.webView, renderer27.url, permission27)) {
                            anyGranted27 = true;
                            break;
                        }
                    }
                }
                // Settings are applied as SitePrefs.NONE. The flag is true when ads were allowed,
                // cookiePopups was 2, or a granted permission was found; for example, allowAds
                // false, cookiePopups 0 and one granted permission still give true.
                renderer27.applySettings(SitePrefs.NONE, value27.allowAds || value27.cookiePopups == 2 || anyGranted27);
                return;

            case 28:
                MySnackBarInterface.OnClickListener actionListener28 = (MySnackBarInterface.OnClickListener) outer;
                SnackBar snackBar28In = (SnackBar) captured;
                int initialState28 = SnackBar.INITIAL_STATE;
                // The snackbar's action runs first, and then the bar is dismissed with false.
                actionListener28.onClick();
                snackBar28In.dismiss(false);
                return;

            default:
                SnackBar snackBarOuter = (SnackBar) outer;
                kotlin.jvm.functions.Function0 snackBarCaptured = (kotlin.jvm.functions.Function0) captured;
                // A bar already marked dismissed ignores the click, so a late tap after dismissal
                // neither runs the action nor dismisses the bar again.
                if (!snackBarOuter.dismissed) {
                    snackBarCaptured.invoke();
                    snackBarOuter.dismiss(false);
                }
                return;
        }
    }

}
