package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import np.NPFog;

/**
 * One-argument callbacks picked by kind: 1 checks a PIN typed on the app lock pad, 6 tells whether
 * an intent has an app to handle it, 7 hands a page media session the media found on its page,
 * 8 maps a group index of a regex match to its group, 10 tells
 * whether a link menu item is disabled, 13 tells whether a tab uid is among the open tabs,
 * 14 shows the selection bar of a bookmarks/history panel while its list is in selection mode,
 * 15 and 16 read a named parameter of a page media bridge message (from the request URI or the
 * JSON params), 17 handles back on the page media screen, 21 stores a closed tab group in the
 * recently closed list and 25 names a site permission.
 */
public final class ActionCallback implements Function1 {
    public final Object target;
    public final byte kind;

    public ActionCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 1: {
                AppLockGate gate = (AppLockGate) target;
                String pin = (String) arg;
                // 0 right PIN, 1 wrong PIN, 2 locked out for a while
                int ordinal = ScreenState.checkPin(pin).ordinal();
                if (ordinal == 0) {
                    gate.unlock();
                } else {
                    AnimatedBar pad = gate.pinPad;
                    if (pad != null && ordinal == 1) {
                        pad.setMessage(gate.activity.getString(NPFog.d(2139270837)), true);
                        pad.enteredDigits.setLength(0);
                        pad.refresh();
                    }
                    gate.updateLockoutTimer();
                }
                return Unit.INSTANCE;
            }
            case 6:
                return ((Intent) arg).resolveActivity((PackageManager) target) != null;
            case 7: {
                // The page's media list from the extraction script; null when the script failed,
                // timed out or JavaScript is off. A closed media session takes nothing.
                PageMediaApi api = (PageMediaApi) target;
                if (!api.closed) {
                    api.setItems(arg == null ? java.util.Collections.emptyList() : (List) arg);
                    api.setScanning(false);
                    api.notifyChange();
                }
                return Unit.INSTANCE;
            }
            case 8:
                return ((RegexMatchList) target).getGroup((Integer) arg);
            case 10:
                return ((Set) target).contains(((MenuItem2) arg).key);
            case 13: {
                String uid = (String) arg;
                for (Object tab : (List) target) {
                    if (uid.equals(((TabModel) tab).getUid())) {
                        return true;
                    }
                }
                return false;
            }
            case 14: {
                BookmarkHistoryDownloadPanel panel = (BookmarkHistoryDownloadPanel) target;
                panel.bottomSheet.setVisibility(Boolean.TRUE.equals(arg) ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            }
            case 15:
                return ((Uri) target).getQueryParameter((String) arg);
            case 16: {
                JSONObject params = (JSONObject) target;
                String name = (String) arg;
                // A missing params object or key reads as null, like a missing query parameter.
                if (params == null || !params.has(name) || params.isNull(name)) {
                    return null;
                }
                return params.optString(name);
            }
            case 17:
                // Back leaves fullscreen video, then what the page has open, then the screen.
                return new GestureCallback(target, (byte) 17).invoke(arg);
            case 21: {
                ClosedTabGroup group = (ClosedTabGroup) target;
                List groups = (List) arg;
                RecentlyClosedTabs.mergeClosedTab(groups, group, group.tabs);
                return true;
            }
            case 25:
                return ((Context) target).getString(((PermissionSetting) arg).labelRes);
            default:
                throw new IllegalStateException("Unknown ActionCallback kind " + kind);
        }
    }
}
