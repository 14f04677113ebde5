/*
 * One click listener serves many unrelated controls. caseId picks the branch in onClick, and the
 * three payload slots carry that branch's objects, which it casts back to the types it expects.
 * Several branches close a popup, or all popups, before acting, so the next dialog or action
 * starts with none open. Case 8 builds the custom filter editor and wires its dismiss, back-key
 * and two buttons to actions that share one saved flag. A payload of the wrong type for its caseId
 * fails with ClassCastException only at click time.
 */
package com.jp.adblock.obfuscated;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.utils.MyClipboardUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.PullDownPanelLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import np.NPFog;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and so also decides how each payload slot below is cast.
     */
    public final byte caseId;
    /**
     * The payloads have no fixed type, so the order given to the constructor must match what the
     * chosen branch casts them to.
     */
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;

    public DispatchingClickListener(Object first, Object second, Object third, byte caseId) {
        this.caseId = caseId;
        this.payload1 = first;
        this.payload2 = second;
        this.payload3 = third;
    }

    /**
     * Builds a case-15 checkbox listener. The image view is the third argument but is stored in
     * payload1, while the flag ref and the toggle function go to slots two and three.
     */
    public DispatchingClickListener(Ref.BooleanRef chunkRef, Function1 transform, ImageView imageView) {
        this.caseId = (byte) 15;
        this.payload2 = chunkRef;
        this.payload3 = transform;
        this.payload1 = imageView;
    }

    @Override
    public final void onClick(View view) {
        byte caseId = this.caseId;
        PullDownPanelLayout panelLayout = null;
        Object panelRef = null;
        Object payload3 = this.payload3;
        Object payload2 = this.payload2;
        Object payload1 = this.payload1;
        switch (caseId) {
            case 0: {
                ValueHolder popupHolder = (ValueHolder) payload1;
                Ref.BooleanRef handled = (Ref.BooleanRef) payload2;
                Function1 callback = (Function1) payload3;
                Object myAlertPopup = popupHolder.value;
                // An unset popup reference throws through throwUninitializedProperty instead of
                // dismissing nothing.
                if (myAlertPopup == null) {
                    ObjectUtils.throwUninitializedProperty("myAlertPopup");
                    throw null;
                }
                ((DialogLayout) myAlertPopup).dismiss(true);
                // A cancel hands over no selection (null), which the receiver reads as cancelled.
                if (!handled.element) {
                    // Setting the flag before invoking makes the callback fire at most once, even
                    // if the button is tapped again.
                    handled.element = true;
                    callback.invoke(null);
                }
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) payload1;
                ResultHandler config = (ResultHandler) payload2;
                ActionRunnable4 dialogCallback = (ActionRunnable4) payload3;
                // Cancelling a change keeps the stored password, so there is nothing to undo.
                DialogDismissListener onDone = null;
                ToggleActions.apply(activity, true, config, dialogCallback, onDone);
                return;
            }
            case 3: {
                DialogLayout popup = (DialogLayout) payload1;
                IntConsumer consumer = (IntConsumer) payload2;
                HsvColor source = (HsvColor) payload3;
                // Checking dismissed first means a second tap delivers no second colour. The popup
                // closes before the consumer receives the ARGB value of the HSV colour.
                if (!popup.dismissed) {
                    popup.dismiss(false);
                    consumer.accept(source.toArgb());
                }
                return;
            }
            case 4: {
                Function0 flag = (Function0) payload1;
                MainActivity activity = (MainActivity) payload2;
                ProxySummaryUpdater listener = (ProxySummaryUpdater) payload3;
                // The proxy dialog opens if a custom proxy is already on or the flag function
                // returns true; otherwise the click does nothing.
                if (MyPrefMgr.isCustomProxyOn() || (Boolean) flag.invoke()) {
                    BrowserUtils.showCustomProxyDialog(activity, listener);
                }
                return;
            }
            case 6: {
                MainActivity activity = (MainActivity) payload1;
                ViewClickListener listener = (ViewClickListener) payload2;
                View target = (View) payload3;
                AtomicInteger counter = DialogLayout.openCount;
                // All popups close before forwarding, and the forwarded click carries the stored
                // target view, not the view that was tapped.
                PopupHelper.dismissAll(activity);
                listener.onClick(target);
                return;
            }
            case 7: {
                MainActivity activity = (MainActivity) payload1;
                View dialogView = (View) payload2;
                DownloadListAdapter handler = (DownloadListAdapter) payload3;
                AtomicInteger counter = DialogLayout.openCount;
                PopupHelper.dismissAll(activity);
                // The checkbox is read once before the loop, so every item in handler.items is
                // deleted with the same choice.
                boolean checked = ((CheckBox) dialogView.findViewById(NPFog.d(2140909560))).isChecked();
                Iterator iterator = handler.items.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    handler.deleteDownload((DownloadItem) next, checked);
                }
                return;
            }
            case 8: {
                MainMenuManager menuHelper = (MainMenuManager) payload1;
                FilterType filterType = (FilterType) payload2;
                Action callback = (Action) payload3;
                // checkPremiumFeature gates the whole editor; when it returns false, nothing is
                // inflated or shown.
                if (menuHelper.checkPremiumFeature(null)) {
                    MainActivity activity = menuHelper.activity;
                    View editorView = LayoutInflater.from(activity).inflate(R.layout.custom_ad_filters_editor, null);
                    EditText editText = (EditText) editorView.findViewById(NPFog.d(2140908294));
                    boolean isLists;
                    // Only FilterType.LISTS edits the urls.txt list file; any other value, null
                    // included, edits the rule text instead.
                    if (filterType == FilterType.LISTS) {
                        isLists = true;
                    } else {
                        isLists = false;
                    }
                    ((TextView) editorView.findViewById(NPFog.d(2140908291)))
                            .setText(isLists ? R.string.custom_filter_lists : R.string.custom_filters);
                    editText.setHint(isLists ? R.string.custom_filter_lists_hint : R.string.custom_filters_hint);
                    if (isLists) {
                        View infoView = editorView.findViewById(NPFog.d(2140908293));
                        TextView infoText = (TextView) infoView;
                        ArrayList builtInLists = AdFilterStore.getNonStaleUrls(activity);
                        ArrayList subscribedLists = AdFilterStore.getStaleUrls(activity);
                        // The info text keeps its default visibility when both lists are empty.
                        // Otherwise it shows up to two sections, each a heading line followed by
                        // one entry per line formatted by FilterStatusFormatter in mode 0 or 1,
                        // with a blank line between sections.
                        if (!builtInLists.isEmpty() || !subscribedLists.isEmpty()) {
                            ArrayList sections = new ArrayList<>();
                            if (!builtInLists.isEmpty()) {
                                sections.add(CollectionUtils.joinToString(builtInLists, "\n",
                                        BitUtils.concat(activity.getString(NPFog.d(2139269903)), "\n"), null,
                                        new FilterStatusFormatter(activity, (byte) 0), 28));
                            }
                            if (!subscribedLists.isEmpty()) {
                                sections.add(CollectionUtils.joinToString(subscribedLists, "\n",
                                        BitUtils.concat(activity.getString(NPFog.d(2139269900)), "\n"), null,
                                        new FilterStatusFormatter(activity, (byte) 1), 28));
                            }
                            infoText.setText(CollectionUtils.joinToString(sections, "\n\n", null, null, null, 62));
                            infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
                            infoText.setVisibility(0);
                        }
                    }
                    // The text read here is kept as original and handed to every save action
                    // alongside the EditText, so they can see both the starting and the edited
                    // text.
                    String original = isLists ? AdFilterStore.readFileOrEmpty(AdFilterStore.getCustomFilterFile(activity, "urls.txt"))
                            : AdFilterStore.readCustomRules(activity);
                    editText.setText(original);
                    editText.setSelection(editText.length());
                    // Typed or pasted text passes through FilterTextInputFilter before it reaches
                    // the field.
                    editText.setFilters(new InputFilter[]{new FilterTextInputFilter(activity)});
                    DialogLayout popup = new DialogLayout(editorView);
                    // panelRef stays null unless the inflated root is a PullDownPanelLayout, and
                    // that skips setScrollingChild.
                    if (editorView instanceof PullDownPanelLayout) {
                        panelLayout = (PullDownPanelLayout) editorView;
                        panelRef = panelLayout;
                    }
                    if (panelRef != null) {
                        panelLayout.setScrollingChild(editText);
                    }
                    // One saved flag is shared by the dismiss listener, the back-key listener and
                    // both button listeners, so all four see the same state however the editor is
                    // closed.
                    Ref.BooleanRef saved = new Ref.BooleanRef();
                    popup.onDismissListener = new SaveFiltersAction(saved, popup, editText, original, isLists, activity, callback);
                    popup.onBackKeyListener = new SaveFiltersAction(saved, popup, editText, original, isLists, activity, callback);
                    popup.addShowAction(new ShowKeyboardAction(activity, editText));
                    popup.onHideListener = new ActivityAction(activity, (byte) 6);
                    editorView.findViewById(NPFog.d(2140908292))
                            .setOnClickListener(new FilterEditorButtonListener(saved, popup, editText, original, isLists, activity, callback, (byte) 0));
                    editorView.findViewById(NPFog.d(2140908312))
                            .setOnClickListener(new FilterEditorButtonListener(saved, popup, editText, original, isLists, activity, callback, (byte) 1));
                    editorView.findViewById(NPFog.d(2140908313)).setOnClickListener(new FilterHelpListener(activity, isLists));
                    popup.show(false);
                }
                return;
            }
            case 9: {
                MainMenuManager menuHelper = (MainMenuManager) payload1;
                DialogLayout popup = (DialogLayout) payload2;
                String url = (String) payload3;
                // The popup closes before the copy, and the toast then reports whether
                // copyToClipboard succeeded.
                popup.dismiss(false);
                boolean copyToClipboard = MyClipboardUtils.copyToClipboard(menuHelper.activity.getApplication(), url);
                MainActivity hostActivity = menuHelper.context;
                if (copyToClipboard) {
                    BrowserUtils2.makeSuccessToastRes(hostActivity, R.string.url_copied).show();
                } else {
                    BrowserUtils2.makeErrorToastFromRes(hostActivity, R.string.copy_failed, 12).show();
                }
                return;
            }
            case 10: {
                // The text zoom bar's close button. A bar inside a quick-look layout is removed
                // from it; a bar in the bottom bar is closed through the back press.
                MainMenuManager menu = (MainMenuManager) payload1;
                ViewGroup group = (ViewGroup) payload2;
                TabWebView tab = (TabWebView) payload3;
                AppCompatActivity activity = menu.activity;
                if (group != null) {
                    MainActivity.removeTextZoomBar(tab, group);
                } else {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            }
            case 11: {
                Activity activity = (Activity) payload1;
                MoveController controller = (MoveController) payload2;
                Button button = (Button) payload3;
                // The keyboard is hidden first, then the picker opens for the button.
                BrowserUtils2.hideKeyboard(activity);
                controller.showPicker(button);
                return;
            }
            case 12: {
                MainMenuManager menuHelper = (MainMenuManager) payload1;
                DialogLayout popup = (DialogLayout) payload2;
                TabModel tab = (TabModel) payload3;
                // The popup closes before the chosen tab is shown.
                MainMenuManager.dismissQuietly(popup);
                MainActivity activity = menuHelper.activity;
                activity.tabsManager.showTab(tab, false);
                return;
            }
            // Asks for a folder through the document picker. Separate callbacks update the
            // checkbox and button on success or failure.
            case 13: {
                MainMenuManager menuHelper = (MainMenuManager) payload1;
                CheckBox box = (CheckBox) payload2;
                Button button = (Button) payload3;
                MainActivity activity = menuHelper.activity;
                CheckboxResultCallback onSuccess = new CheckboxResultCallback(menuHelper, box, button, (byte) 0);
                CheckboxResultCallback onFailure = new CheckboxResultCallback(menuHelper, box, button, (byte) 1);
                com.oh.bro.utils.file.MyFileUtils.selectFolder(activity, onSuccess, onFailure);
                return;
            }
            case 14: {
                MainMenuManager menuHelper = (MainMenuManager) payload1;
                Button button = (Button) payload2;
                LinearLayout container = (LinearLayout) payload3;
                // Lists the apps that open a web link, and only when canProceed allows it.
                if (menuHelper.checkPremiumFeature(null)) {
                    // The reply goes to a ConnectionCheckCallback in mode 0, which holds the
                    // button and container to update.
                    com.oh.bro.utils.download.MyDownloadUtils.showChooseDownloadManager(menuHelper.context, "https://www.example.com/",
                            new ConnectionCheckCallback(menuHelper, button, container, (byte) 0));
                }
                return;
            }
            case 15: {
                Ref.BooleanRef checked = (Ref.BooleanRef) payload2;
                Function1 toggle = (Function1) payload3;
                ((ImageView) payload1)
                        .setImageResource((checked.element = ((Boolean) toggle.invoke(Boolean.valueOf(!checked.element))).booleanValue())
                        ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
                return;
            }
            // Also covers every unlisted caseId.
            default: {
                TouchPoint downPosition = (TouchPoint) payload1;
                ImageLoader views = (ImageLoader) payload2;
                DialogHost controller = (DialogHost) payload3;
                // Only a touch that went down above the card's top hides the switcher. For
                // example, a y of 120 with a top of 400 hides it, and a y of 500 does not.
                if (downPosition.y < views.card.getTop()) {
                    controller.browser.hideSwitcher(null);
                }
                return;
            }
        }
    }
}
