/*
 * Fills a summary TextView for one of three settings rows chosen by a mode byte, and can be run
 * directly or invoked as a Kotlin Function0. For the custom proxy row it reads the saved proxy
 * from preferences and parses it. It then joins the scheme, host, port and scope label with middle
 * dots.
 */
package com.jp.adblock.obfuscated;

import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import np.NPFog;

/**
 * Mode byte 0 builds the custom proxy summary; any other value delegates to
 * SitePrefsStore.updateSummary.
 * Mode byte 2 is the exception: it shows the languages translation skips
 * (ObjectUtils.updateLanguageText). As a Function0 it runs when the site settings or the
 * translate languages dialog closes.
 */
public final class ProxySummaryUpdater implements Runnable, Function0 {
    /**
     * Mode byte read once per run; only 0 and 2 have their own branches.
     */
    public final byte familiar;
    public final TextView summaryView;
    public final MainActivity activity;

    public ProxySummaryUpdater(byte done, TextView textView, MainActivity chatWindow) {
        familiar = done;
        summaryView = textView;
        activity = chatWindow;
    }

    /**
     * Function0 entry point: does the same work as run and returns Unit, as Kotlin callers expect.
     */
    @Override
    public final Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    @Override
    public final void run() {
        String summary;
        byte familiar = this.familiar;
        MainActivity chatWindow = activity;
        TextView textView = summaryView;
        switch (familiar) {
            case 0:
                // With the custom proxy off, the summary is a single fixed string resource.
                if (!MyPrefMgr.isCustomProxyOn()) {
                    summary = chatWindow.getString(NPFog.d(2139269939));
                } else {
                    List list = ProxySettings.bypassRules;
                    ProxySettings settings = CommonUtils.parseBlockList(MyPrefMgr.getCustomProxy());
                    // Any proxy type other than SOCKS5 is labelled HTTP.
                    String scheme = settings.type == ProxyType.SOCKS5 ? "SOCKS5" : "HTTP";
                    // Example: a SOCKS5 proxy on port 1080 gives SOCKS5 · host:1080, after the
                    // host has passed through CommonUtils.wrapIpv6Host.
                    summary = scheme + " · " + CommonUtils.wrapIpv6Host(settings.host) + ":" + settings.port;
                    ProxyBypassMode scope = settings.scope;
                    // ALL_SITES adds nothing; other scopes append the label chosen by the ordinal
                    // switch below.
                    if (scope != ProxyBypassMode.ALL_SITES) {
                        int resource;
                        // Maps by ordinal, so this depends on the ProxyBypassMode declaration order;
                        // reordering the constants changes the labels.
                        switch (scope.ordinal()) {
                            case 0:
                                resource = NPFog.d(2139269947);
                                break;
                            case 1:
                                resource = R.string.custom_proxy_scope_except;
                                break;
                            case 2:
                                resource = R.string.custom_proxy_scope_only;
                                break;
                            default:
                                Errors.unreachable();
                                return;
                        }
                        summary = summary + " · " + chatWindow.getString(resource);
                    }
                }
                textView.setText(summary);
                return;
            case 2:
                ObjectUtils.updateLanguageText(textView, chatWindow);
                return;
            default:
                SitePrefsStore.updateSummary(textView, chatWindow);
                return;
        }
    }
}
