/*
 * Exposes methods that page JavaScript can call through the WebView bridge. One stores a title in
 * a static field shared by all instances. The other passes a data URL to the tab's download
 * listener or shows a failure toast.
 */
package com.oh.bro.js;

import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.oh.bro.R;
import com.oh.bro.utils.ToastyFromNonUiThread;
import com.oh.bro.view.tab.MyTab;

public class MyJsInterface {

    /**
     * Shared across every tab and written only under the class lock by setTabTitle.
     */
    public static String title;

    private final MyTab mMyTab;

    public MyJsInterface(MyTab tab) {
        mMyTab = tab;
    }

    @JavascriptInterface
    public synchronized static void setTabTitle(String s) {
        title = s;
    }

    @JavascriptInterface
    public void blobResult(String url, long contentLength, String mimeType) {
        // Only data URLs are forwarded, and a null or empty URL shows the failure toast.
        if(!TextUtils.isEmpty(url) && url.startsWith("data")){
            ((AppCompatActivity) mMyTab.getContext()).runOnUiThread(() -> {
                mMyTab.getMyDownloadListener().onDownloadStart(url, "", null, null, contentLength, mimeType, false);
            });
        }else {
            ToastyFromNonUiThread.error(mMyTab.getContext(), mMyTab.getContext().getString(R.string.failed));
        }
    }

}
