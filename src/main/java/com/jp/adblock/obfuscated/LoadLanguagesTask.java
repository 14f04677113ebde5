/*
 * A Kotlin coroutine body written out by hand: invoke makes a fresh copy through create and starts
 * it, and invokeSuspend runs as a two-state machine keyed on label. The first pass hands the
 * grouping to the default dispatcher and may suspend there. The resume brings the grouped
 * LocaleResult back on the caller's context. Dialog state is shared through Ref holders, so what
 * this task stores in groups and allRows is what the search filter reads later.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Loads the languages of the translate languages dialog: the platform's languages, grouped off
 * the main thread (BackupTask with the display locale), become the dialog's rows, which are then
 * shown through the current search text. Nothing is shown once the dialog has closed.
 */
public final class LoadLanguagesTask extends SuspendLambda implements Function2 {
    /**
     * Checked only after loading ends; true leaves the views alone.
     */
    public final Ref.BooleanRef closed;
    /**
     * groups and allRows are shared with the dialog; this task writes them once loading ends.
     */
    public final Ref.ObjectRef groups;
    public final Ref.ObjectRef allRows;
    public final ProgressBar progressBar;
    public final Locale locale;
    public final String language;
    public final List skipped;
    public final ArrayList deviceLanguages;
    public final TabsAdapter adapter;
    public final EditText searchText;
    public final RecyclerView list;
    public final TextView emptyView;
    public final MainActivity activity;
    /** 0 before the languages are asked for, 1 while waiting for them. */
    public int label;

    public LoadLanguagesTask(Ref.BooleanRef closed, Ref.ObjectRef groups, Ref.ObjectRef allRows,
            ProgressBar progressBar, Locale locale, String language, List skipped, ArrayList deviceLanguages,
            TabsAdapter adapter, EditText searchText, RecyclerView list, TextView emptyView,
            MainActivity activity, Continuation completion) {
        super(2, completion);
        this.closed = closed;
        this.groups = groups;
        this.allRows = allRows;
        this.progressBar = progressBar;
        this.locale = locale;
        this.language = language;
        this.skipped = skipped;
        this.deviceLanguages = deviceLanguages;
        this.adapter = adapter;
        this.searchText = searchText;
        this.list = list;
        this.emptyView = emptyView;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke runs a new instance, so the captured fields are reused while label starts
        // again at 0.
        return ((LoadLanguagesTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new LoadLanguagesTask(closed, groups, allRows, progressBar, locale, language, skipped,
                deviceLanguages, adapter, searchText, list, emptyView, activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (label == 0) {
            BrowserUtils2.throwOnFailure(result);
            // label is set before the call so that, if withContext suspends, the resume enters the
            // second branch instead of starting over.
            label = 1;
            // The skipped languages are the chosen group, the device's languages the suggested one.
            result = AppUtils.withContext(DefaultDispatchers.defaultDispatcher,
                    new BackupTask(locale, language, skipped, deviceLanguages, null), this);
            // The suspend marker goes back up unchanged; invokeSuspend is called again later with
            // the loaded result.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            // On resume, result holds what withContext produced and is checked the same way as on
            // entry.
            BrowserUtils2.throwOnFailure(result);
        }
        // The dialog may have closed while loading; returning here keeps a closed dialog's views
        // untouched.
        if (closed.element) {
            return Unit.INSTANCE;
        }
        LocaleResult loaded = (LocaleResult) result;
        // Rows are stored before groups, and both before the search update, which reads them
        // through the refs.
        allRows.element = buildRows(loaded);
        groups.element = loaded;
        // The spinner hides only once the rows exist.
        progressBar.setVisibility(View.GONE);
        // Filtering runs with whatever the user has already typed in searchText.
        ObjectUtils.updateLanguageSearch(adapter, searchText, list, emptyView, groups, allRows);
        return Unit.INSTANCE;
    }

    /**
     * The rows of every group under its header: the app's language (always skipped, so locked)
     * and the chosen languages, then the device's languages, then all others.
     */
    public final List buildRows(LocaleResult loaded) {
        // With no app language, chosen [de], no suggestions and others [fr, es], the rows are the
        // skip header, de, the other header, fr and es.
        ArrayList rows = new ArrayList();
        // A header appears only with something under it; an empty group adds nothing.
        if (loaded.app != null || !loaded.chosen.isEmpty()) {
            rows.add(new OptionHeader(activity.getString(R.string.translate_skip_languages)));
            if (loaded.app != null) {
                // true marks the app's language as locked; every other row passes false.
                rows.add(new OptionEntry(loaded.app, true));
            }
            for (Object item : loaded.chosen) {
                rows.add(new OptionEntry((SortableItem2) item, false));
            }
        }
        if (!loaded.suggested.isEmpty()) {
            rows.add(new OptionHeader(activity.getString(R.string.translate_languages_device)));
            for (Object item : loaded.suggested) {
                rows.add(new OptionEntry((SortableItem2) item, false));
            }
        }
        if (!loaded.others.isEmpty()) {
            rows.add(new OptionHeader(activity.getString(R.string.translate_languages_other)));
            for (Object item : loaded.others) {
                rows.add(new OptionEntry((SortableItem2) item, false));
            }
        }
        return rows;
    }
}
