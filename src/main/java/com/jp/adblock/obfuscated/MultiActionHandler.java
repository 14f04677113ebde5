/*
 * Implements four callback interfaces on one object, reading shared host, context, arg1 and arg2
 * fields that each method casts to the types it expects. resolveErrorMessage tries a restore with
 * typed password characters and returns null or an error string. onNameChosen moves a link between
 * folders. onButtonClick handles either the auto-backup confirmation (mode 1) or a download's
 * share-or-delete choice (mode 4). onDismiss marks the dismissal and may run a follow-up callback.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import np.NPFog;

public final class MultiActionHandler implements ActivityResultListener, DialogButtonListener2, NameListener, DialogDismissListener {
    public final byte mode;
    public final Object host;
    public final Object arg1;
    public final Object arg2;
    public final KeyEvent.Callback context;

    /**
     * Field meanings depend on the mode: mode 1 takes a CheckBox, LinearLayout, TextView and
     * Button, while modes 3 and others used by onDismiss take BooleanRefs, an activity and a
     * callback.
     */
    public MultiActionHandler(Object obj, KeyEvent.Callback callback, Object obj2, Object obj3, byte b) {
        this.mode = b;
        this.host = obj;
        this.context = callback;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    /**
     * Mode 4 holds a download adapter, the selected items, a message line for the delete dialog
     * and the activity.
     */
    public MultiActionHandler(DownloadListAdapter downloadListAdapter, DownloadItem[] downloadItemArr, String str, MainActivity mainActivity) {
        this.mode = (byte) 4;
        this.host = downloadListAdapter;
        this.arg1 = downloadItemArr;
        this.arg2 = str;
        this.context = mainActivity;
    }

    @Override
    public final String resolveErrorMessage(char[] cArr) {
        Ref.ObjectRef focusBox = (Ref.ObjectRef) this.host;
        Context mainActivity = (MainActivity) this.context;
        // The restore runs to completion on the calling thread through runBlocking, so this method
        // blocks until it finishes.
        BackupTask restoreCoroutine = new BackupTask(mainActivity, (Uri) this.arg2, (BackupEntries) this.arg1, cArr, null, (byte) 5);
        BackupResult backupResult = (BackupResult) Coroutines.runBlocking(EmptyContext.EMPTY, restoreCoroutine);
        // On success the result goes into the shared ref and null means no error. BackupAbort and
        // BackupFilesHolder each map to their own message, and any other result ends in
        // noWhenBranchMatched.
        if (backupResult instanceof BackupData) {
            // The stored password is a separate copy, so the caller clearing or reusing its array
            // does not change it.
            char[] copyOf = Arrays.copyOf(cArr, cArr.length);
            Set set = ((BackupData) backupResult).entries;
            focusBox.element = new ObjectPair(copyOf, set);
            return null;
        } else if (ObjectUtils.areEqual(backupResult, BackupAbort.INSTANCE)) {
            return mainActivity.getString(NPFog.d(2139269858));
        } else {
            if (ObjectUtils.areEqual(backupResult, BackupFilesHolder.INSTANCE)) {
                return mainActivity.getString(NPFog.d(2139269877));
            }
            Errors.noWhenBranchMatched();
            return null;
        }
    }

    @Override
    public final void onNameChosen(String str, String str2) {
        PersistentLink persistentLink = (PersistentLink) this.host;
        MainActivity mainActivity = (MainActivity) this.context;
        MoveController animationHandle = (MoveController) this.arg1;
        DispatchRunnable2 dispatchRunnable2 = (DispatchRunnable2) this.arg2;
        str.getClass();
        mainActivity.getClass();
        LinkAdapter bookmarkFolderAdapter = mainActivity.bookmarksAdapter;
        ArrayList allLinks;
        ArrayList list;
        // Only PersistentLink entries from the activity's bookmark list are passed on. If the
        // adapter or its list is missing, an empty list is used.
        if (bookmarkFolderAdapter != null && (allLinks = bookmarkFolderAdapter.allLinks) != null) {
            list = new ArrayList();
            int size = allLinks.size();
            int index = 0;
            while (index < size) {
                Object next = allLinks.get(index);
                index++;
                if (next instanceof PersistentLink) {
                    list.add(next);
                }
            }
        } else {
            list = new ArrayList();
        }
        // An empty result from moveFolder means nothing moved. The value, the saved change and the
        // runnable are all skipped.
        if (!AppUtils.moveFolder(persistentLink, str, list).isEmpty()) {
            animationHandle.value = str2;
            // The moved link is stored with its new parent and position off the main thread.
            AppDispatchers.launchWithContext(AppDispatchers.singleThread, new PostAction(new DeleteAction(persistentLink, (byte) 0), (byte) 4));
            dispatchRunnable2.run();
        }
    }

    @Override
    public final void onButtonClick(int i) {
        byte mode = this.mode;
        KeyEvent.Callback callback = this.context;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object host = this.host;
        switch (mode) {
            case 1:
                CheckBox checkBox = (CheckBox) host;
                LinearLayout linearLayout = (LinearLayout) callback;
                TextView textView2 = (TextView) arg1;
                Button button = (Button) arg2;
                // -1 turns auto backup off and refreshes the views. Any other button checks the
                // box again.
                if (i == -1) {
                    MyPrefMgr.setAutoBackupData(false);
                    Coroutines.refreshAutoBackupUi(checkBox, linearLayout, textView2, button);
                    return;
                }
                Object tag = checkBox.getTag();
                CompoundButton.OnCheckedChangeListener listener = null;
                if (tag instanceof CompoundButton.OnCheckedChangeListener) {
                    listener = (CompoundButton.OnCheckedChangeListener) tag;
                }
                // The listener is detached during setChecked(true) so the re-check does not run
                // the unchecked/checked flow again, then restored from the tag.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(true);
                if (listener != null) {
                    checkBox.setOnCheckedChangeListener(listener);
                    return;
                }
                return;
            default:
                DownloadListAdapter downloadListAdapter = (DownloadListAdapter) host;
                DownloadItem[] downloadItemArr = (DownloadItem[]) arg1;
                String str = (String) arg2;
                MainActivity mainActivity = (MainActivity) callback;
                Context context = downloadListAdapter.context;
                // -1 shares the first item's file; any other button opens the delete confirmation.
                // Both paths read index 0, so the array must not be empty.
                if (i == -1) {
                    context.getClass();
                    Uri uri = AppUtils.toUri(downloadItemArr[0].file);
                    try {
                        String type = context.getContentResolver().getType(uri);
                        // With no known MIME type, the share falls back to any type.
                        if (TextUtils.isEmpty(type)) {
                            type = "*/*";
                        }
                        Intent intent = new Intent("android.intent.action.SEND");
                        Intent putExtra = intent.setFlags(268435456).putExtra("android.intent.extra.STREAM", uri);
                        putExtra.setFlags(1);
                        Intent typeAndNormalize = putExtra.setTypeAndNormalize(type);
                        typeAndNormalize.getClass();
                        // With no app able to take the share, a warning toast is shown instead of
                        // a chooser; any exception while building or starting the share shows its
                        // text in an error toast.
                        if (typeAndNormalize.resolveActivity(context.getPackageManager()) != null) {
                            Context context2 = context;
                            context2.startActivity(Intent.createChooser(typeAndNormalize, ""));
                            return;
                        }
                        Context context3 = context;
                        BrowserUtils2.makeWarningToastFromRes(context3, R.string.no_activity_found).show();
                        return;
                    } catch (Exception e) {
                        BrowserUtils2.makeErrorToastText(context, e.toString(), 0, 12).show();
                        return;
                    }
                }
                View inflate = LayoutInflater.from(context).inflate(R.layout.download_delete_confirm, null);
                String a = downloadItemArr[0].extras.getString("KEY_DOWNLOAD_FILE_NAME");
                String q = StringBuilderUtils.concat(a, "\n\n", str);
                SpannableString spannableString = new SpannableString(q);
                // Only the part after the file name is shrunk to 80 %. For name "a.pdf" and
                // message "x", the text is "a.pdf\n\nx" with 8 characters, and the span covers
                // indices 5 to 8.
                spannableString.setSpan(new RelativeSizeSpan(0.8f), a.length(), q.length(), 33);
                ((TextView) inflate.findViewById(NPFog.d(2140908408))).setText(spannableString);
                inflate.findViewById(NPFog.d(2140908331)).setOnClickListener(new BackupConfirmListener(mainActivity, downloadListAdapter, downloadItemArr, inflate, (byte) 2));
                DialogLayout dialogLayout = new DialogLayout(inflate);
                dialogLayout.dialogWidth = DimensionUtils.dpToPx(350.0f);
                // 350 dp wide and -2, wrap-content, high.
                dialogLayout.dialogHeight = -2;
                dialogLayout.showAnimRes = R.anim.anim_webview_context_show;
                dialogLayout.hideAnimRes = R.anim.anim_webview_context_hide;
                dialogLayout.show(false);
                return;
        }
    }

    @Override
    public final void onDismiss() {
        byte b = this.mode;
        Object obj = this.arg2;
        Object obj2 = this.arg1;
        KeyEvent.Callback callback = this.context;
        // The host cast runs before the switch, so host must be a BooleanRef in every mode that
        // can receive onDismiss.
        Ref.BooleanRef chunkRef = (Ref.BooleanRef) this.host;
        switch (b) {
            case 3:
                UpdateCallback updateCallback = (UpdateCallback) obj;
                MainActivity mainActivity = (MainActivity) callback;
                Ref.BooleanRef chunkRef2 = (Ref.BooleanRef) obj2;
                // host is set to true on every dismissal, and the keyboard is hidden. The callback
                // runs only when the second flag was already set.
                chunkRef.element = true;
                BrowserUtils2.hideSoftKeyboard(mainActivity);
                if (chunkRef2.element) {
                    updateCallback.invoke();
                    return;
                }
                return;
            default:
                kotlin.jvm.functions.Function0 translateOfferCallback = (kotlin.jvm.functions.Function0) obj;
                MainActivity mainActivity2 = (MainActivity) callback;
                Ref.BooleanRef chunkRef3 = (Ref.BooleanRef) obj2;
                chunkRef.element = true;
                BrowserUtils2.hideSoftKeyboard(mainActivity2);
                if (chunkRef3.element) {
                    // Unlike mode 3, this path also empties the never-offer host set before
                    // invoking the callback.
                    TranslateOffer.neverOfferHosts.clear();
                    translateOfferCallback.invoke();
                    return;
                }
                return;
        }
    }
}
