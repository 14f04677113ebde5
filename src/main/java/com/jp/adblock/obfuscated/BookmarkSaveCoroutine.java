package com.jp.adblock.obfuscated;

import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Saves a page from the main menu, picked by kind: 4 stores a new bookmark in its folder (the
 * folder becomes the last used one), 5 adds the page to the speed dials after the last one. The
 * lists on screen follow the store through their query subscriptions.
 */
public final class BookmarkSaveCoroutine extends SuspendLambda implements Function2 {
    public final byte kind;
    public final MainActivity activity;
    public final ScreenState screenState;
    public final PersistentLink link;
    public final String folderUid;
    public final String title;
    public final String url;

    public BookmarkSaveCoroutine(PersistentLink link, MainActivity activity, ScreenState screenState, String folderUid,
            Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.activity = activity;
        this.screenState = screenState;
        this.link = link;
        this.folderUid = folderUid;
        this.title = null;
        this.url = null;
    }

    public BookmarkSaveCoroutine(MainActivity activity, ScreenState screenState, String title, String url,
            Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.activity = activity;
        this.screenState = screenState;
        this.link = null;
        this.folderUid = null;
        this.title = title;
        this.url = url;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        if (kind == 4) {
            return new BookmarkSaveCoroutine(link, activity, screenState, folderUid, completion, kind);
        }
        return new BookmarkSaveCoroutine(activity, screenState, title, url, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BookmarkSaveCoroutine) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BrowserUtils2.throwOnFailure(result);
        try {
            if (kind == 4) {
                Database.bookmarks().insert(link);
                MyPrefMgr.setLastUsedBookmarkFolderUid(folderUid);
            } else {
                HistoryDatabase speedDials = Database.speedDials();
                String safeTitle = title == null ? "" : title;
                // 24 sets the created date to now.
                speedDials.insert(new LinkItem(safeTitle, url, (int) speedDials.sortCounter.next(), null, 24));
            }
            BrowserUtils2.makeSuccessToastRes(activity, R.string.saved).show();
        } catch (Exception e) {
            Log.e("BookmarkSaveCoroutine", "Could not save " + (kind == 4 ? "the bookmark" : "the speed dial"), e);
            BrowserUtils2.makeErrorToastText(activity, e.toString(), 0, 12).show();
        }
        return Unit.INSTANCE;
    }
}
