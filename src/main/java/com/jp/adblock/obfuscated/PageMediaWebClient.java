/*
 * Connects a PageMediaActivity's web page to the app in both directions. Messages posted from the
 * page are accepted only from the main frame on the app-assets host. They are parsed as JSON and
 * passed to the activity only when their op is in the activity's allowed set. Window insets go the
 * other way: they are converted to density-independent values, stored on the activity and pushed
 * into the page through a script call.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.oh.bro.pagemedia.PageMediaActivity;

import java.util.Set;

import kotlin.Result;
import org.json.JSONObject;

public final class PageMediaWebClient implements InsetsListener, PageMessageListener {
    public final PageMediaActivity activity;

    public PageMediaWebClient(PageMediaActivity pageMediaActivity) {
        this.activity = pageMediaActivity;
    }

    @Override
    public final void onPostMessage(WebView webView, TypedString typedString, Uri uri, boolean isMainFrame, JsCallback jsCallback) {
        Set set = PageMediaActivity.bridgeActions;
        webView.getClass();
        uri.getClass();
        jsCallback.getClass();
        // Messages from subframes or from any other host are ignored.
        if (isMainFrame && ObjectUtils.equal(uri.getHost(), "appassets.androidplatform.net")) {
            Object parsed;
            try {
                String stringValue = typedString.getStringValue();
                // A missing value becomes an empty string, which fails to parse, so the message is
                // dropped like any other bad JSON.
                if (stringValue == null) {
                    stringValue = "";
                }
                parsed = new JSONObject(stringValue);
            } catch (Throwable th) {
                parsed = new Result.Failure(th);
            }
            if (parsed instanceof Result.Failure) {
                parsed = null;
            }
            JSONObject jsonObject = (JSONObject) parsed;
            if (jsonObject == null) {
                return;
            }
            // optString yields an empty string for a missing op, and p may be null; the op must
            // still be in the allowed set to be forwarded.
            String op = jsonObject.optString("op");
            JSONObject params = jsonObject.optJSONObject("p");
            if (PageMediaActivity.bridgeActions.contains(op)) {
                op.getClass();
                this.activity.onBridgeMessage(op, new GestureCallback(params, (byte) 16));
            }
        }
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder) {
        try {
            PageMediaActivity pageMediaActivity = this.activity;
            Set set = PageMediaActivity.bridgeActions;
            view.getClass();
            // Dividing by density turns pixels into dp: a top inset of 96 px at density 3.0 is
            // sent as 32.
            float density = pageMediaActivity.getResources().getDisplayMetrics().density;
            ContentInsets insets = windowInsetsHolder.impl.getInsets(647);
            insets.getClass();
            ContentInsets imeInsets = windowInsetsHolder.impl.getInsets(8);
            imeInsets.getClass();
            // k is how far the second inset set's bottom exceeds the first's, floored at zero: 900
            // and 60 px at density 3.0 give 280.
            JSONObject jsonObject = new JSONObject().put("t", Float.valueOf(insets.top / density))
                    .put("b", Float.valueOf(insets.bottom / density)).put("l", Float.valueOf(insets.left / density))
                    .put("r", Float.valueOf(insets.right / density))
                    .put("k", Float.valueOf(Math.max(0, imeInsets.bottom - insets.bottom) / density));
            jsonObject.getClass();
            pageMediaActivity.insets = jsonObject;
            pageMediaActivity.evaluateScript("PM.insets(" + pageMediaActivity.insets + ")");
            return windowInsetsHolder;
        } catch (Throwable th) {
            // JSONObject.put declares a checked JSONException, and this rethrows it as it is,
            // without wrapping.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
