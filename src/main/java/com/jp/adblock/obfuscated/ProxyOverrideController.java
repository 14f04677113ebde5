/*
 * Turns a proxy config into the string arrays that the WebView boundary's proxy controller takes
 * and calls setProxyOverride with them.
 */
package com.jp.adblock.obfuscated;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Sets the app-wide WebView proxy through the WebView provider's proxy controller, which is
 * looked up once and kept in controller.
 */
public final class ProxyOverrideController {
    public Object controller;

    /**
     * Applies a proxy config built by CustomProxyManager.buildProxyConfig (a type 1 FilterEngine:
     * store holds the ProxyRules, entries the bypass rules, paused the reverse-bypass flag).
     * onReady runs on executor once WebView uses the new proxy.
     */
    public void applyOverride(FilterEngine config, Executor executor, Runnable onReady) {
        List rules = (List) config.store;
        List bypass = (List) config.entries;
        boolean reverseBypass = config.paused;
        String[][] ruleArray = new String[rules.size()][];
        for (int i = 0; i < rules.size(); i++) {
            ProxyRule rule = (ProxyRule) rules.get(i);
            ruleArray[i] = new String[]{rule.schemeFilter, rule.url};
        }
        String[] bypassArray = new String[bypass.size()];
        for (int i = 0; i < bypass.size(); i++) {
            bypassArray[i] = (String) bypass.get(i);
        }
        // This check comes before the controller lookup and the call, so an unsupported reverse
        // bypass throws while the current override is left as it is.
        if (reverseBypass && !FeatureFlags.isSupported("PROXY_OVERRIDE_REVERSE_BYPASS")) {
            throw new UnsupportedOperationException("Reverse bypass not supported");
        }
        ProxyControllerBoundaryInterface proxyController = (ProxyControllerBoundaryInterface) controller;
        // The lookup runs on the first call only; later calls reuse the kept controller.
        if (proxyController == null) {
            proxyController = WebViewGlue.instance.getProxyController();
            controller = proxyController;
        }
        // The five-argument form with true is used only for a reverse bypass; every other config
        // takes the four-argument form.
        if (reverseBypass) {
            proxyController.setProxyOverride(ruleArray, bypassArray, onReady, executor, true);
        } else {
            proxyController.setProxyOverride(ruleArray, bypassArray, onReady, executor);
        }
    }
}
