/*
 * A WebViewClient whose mode byte decides whether a WebView is sealed off. In mode 0 it cancels
 * every navigation, answers every resource request with an empty 204 response, and destroys the
 * view if its renderer process dies. Other modes leave navigation and requests to the default
 * WebViewClient, yet still report a lost renderer as handled.
 */
package com.jp.adblock.obfuscated;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

public final class BlockingWebViewClient extends WebViewClient {
	// === 拦截逻辑（阻止所有跳转 & 返回空内容）===
	public final byte mode;

	public BlockingWebViewClient(byte mode) {
		this.mode = mode;
	}
	/**
	 * Shared mode-0 instance; mode is its only field and is final, so the one object carries no
	 * per-view state.
	 */
	public static final BlockingWebViewClient BLOCKING = new BlockingWebViewClient((byte)0);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 0: {
                // 阻止所有跳转
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    // 返回空白响应，阻止加载任何内容（包括 iframe）
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 0: {
                // 返回 204 No Content
                byte[] emptyData = new byte[0];
                // A stream over zero bytes gives the 204 response a body that ends at once.
                ByteArrayInputStream emptyStream = new ByteArrayInputStream(emptyData);
                return new WebResourceResponse(
                    "text/plain",
                    "utf-8",
                    204,
                    "No Content",
                    ResponseHeaders.EMPTY,
                    emptyStream
                );
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    // 防止 WebView 渲染进程退出导致崩溃
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch (mode) {
            case 0: {
                // 直接销毁并静默处理
                try {
                    // Any exception from destroy is swallowed so the handler still reaches its
                    // return true.
                    view.destroy();
                } catch (Exception ignored) {
                }

                // 返回 true 表示已处理（不崩溃）
                return true;
            }
        }
        // Returning true tells WebView the loss was handled; outside mode 0 the view is left
        // undestroyed.
        return true;  // 其他模式同样视为已处理
    }
}
