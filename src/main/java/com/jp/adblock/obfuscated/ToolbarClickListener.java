/*
 * Click handler whose kind picks one of two dialogs, each given a ProxySummaryUpdater bound to the
 * same TextView. Kind 0 opens a ButtonsUpdater for AllSitesKey. Any other kind builds the
 * translate-languages dialog: it inflates the layout, wires the search field, list and adapter
 * through shared Ref holders and shows the dialog. It then launches LoadLanguagesTask to fill the
 * list.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.app.MyApp;

import kotlin.jvm.internal.Ref;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import np.NPFog;

public final class ToolbarClickListener implements View.OnClickListener {
    public final byte kind;
    public final MainActivity activity;
    public final TextView view;

    public ToolbarClickListener(byte b2, TextView textView, MainActivity mainActivity) {
        this.kind = b2;
        this.activity = mainActivity;
        this.view = textView;
    }

    @Override
    public final void onClick(View view2) {
        byte b2 = this.kind;
        MainActivity activity = this.activity;
        TextView view = this.view;
        switch (b2) {
            case 0:
                {
                    // Updater kind 1 serves as the callback for the ButtonsUpdater dialog.
                    ProxySummaryUpdater callback = new ProxySummaryUpdater((byte) 1, view, activity);
                    new ButtonsUpdater(activity, null, false).show(AllSitesKey.INSTANCE, callback);
                    return;
                }
            default:
                {
                    // Updater kind 2 goes to the dismiss handler instead, together with the
                    // changed and closed flags.
                    ProxySummaryUpdater callback = new ProxySummaryUpdater((byte) 2, view, activity);
                    // Only the first configured locale is used. Its language code goes to the
                    // loading task along with the Locale itself.
                    Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
                    String language = locale.getLanguage();
                    FocusBox skipLanguages = new FocusBox();
                    // The saved skip list seeds the selection. The same FocusBox goes to the
                    // adapter, and its list as it stands here goes to the task.
                    skipLanguages.selected = CollectionUtils.toList(MyPrefMgr.getTranslateSkipLanguages());
                    // These holders are shared by reference. The adapter and the dismiss handler
                    // share changed, the dismiss handler and the task share closed, and the
                    // watcher and the task share searchState and allLanguages.
                    Ref.BooleanRef changed = new Ref.BooleanRef();
                    Ref.BooleanRef closed = new Ref.BooleanRef();
                    Ref.ObjectRef searchState = new Ref.ObjectRef();
                    Ref.ObjectRef allLanguages = new Ref.ObjectRef();
                    // allLanguages starts as an empty list rather than null.
                    allLanguages.element = kotlin.collections.CollectionsKt.emptyList();
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.translate_languages_dialog, null);
                    // View ids come from NPFog.d at run time.
                    EditText searchText = (EditText) dialogView.findViewById(NPFog.d(2140909363));
                    RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(NPFog.d(2140909365));
                    TextView emptyView = (TextView) dialogView.findViewById(NPFog.d(2140909364));
                    ProgressBar progressBar = (ProgressBar) dialogView.findViewById(NPFog.d(2140909362));
                    TabsAdapter adapter = new TabsAdapter(activity, skipLanguages, changed);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    recyclerView.setAdapter(adapter);
                    // A null item animator turns off RecyclerView's item animations.
                    recyclerView.setItemAnimator(null);
                    EditTextWatcher watcher = new EditTextWatcher(adapter, searchText, recyclerView, emptyView, searchState, allLanguages, activity);
                    searchText.addTextChangedListener(watcher);
                    searchText.setOnEditorActionListener(new EditorActionHandler(activity, (byte) 5));
                    DialogLayout dialog = new DialogLayout(dialogView);
                    dialog.dialogHeight = -2;
                    dialog.onDismissListener = new MultiActionHandler(closed, activity, changed, callback, (byte) 5);
                    // The dialog is shown before loading starts. The task receives the progress
                    // bar and the empty view.
                    dialog.show(false);
                    AppLogger filterLoader = MyApp.filterStore;
                    Iterable systemLocales = MyApp.supportedLocales;
                    // collectionSizeOrDefault gives the size of a Collection and 10 otherwise, and
                    // is used only as the initial capacity. One code is added per supported
                    // locale, in order, so en-US and en-GB add "en" twice.
                    ArrayList languageCodes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(systemLocales, 10));
                    for (Locale item : (Iterable<Locale>) systemLocales) {
                        languageCodes.add(item.getLanguage());
                    }
                    List skipped = (List) skipLanguages.selected;
                    // The task runs in the scope that Preconditions2.lifecycleScope returns for
                    // the activity, and it receives every view and holder built above.
                    AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null,
                            new LoadLanguagesTask(closed, searchState, allLanguages, progressBar, locale, language, skipped, languageCodes, adapter, searchText, recyclerView, emptyView, activity, null),
                            3);
                    return;
                }
        }
    }
}
