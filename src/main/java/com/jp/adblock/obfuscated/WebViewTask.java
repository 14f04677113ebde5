/*
 * Runs one of three tab actions for a stored TabWebView and URL, chosen by the type byte. Type 0
 * hands the URL and the tab's user-agent string to the tab's download listener. Type 1 loads the
 * URL through UrlUtils.loadUrlIfAttached, and any other type may inject reader mode. The
 * MainMenuManager constructor always builds a type 0 task.
 */
package com.jp.adblock.obfuscated;

public final class WebViewTask implements Runnable {

	public final byte type;

	public final TabWebView webView;
	public final String url;

	public WebViewTask(TabWebView webView, String url, byte type) {
		this.type = type;
		this.webView = webView;
		this.url = url;
	}

	public WebViewTask(MainMenuManager manager, TabWebView webView, String url) {
		this.type = 0;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run()
	{
		switch (this.type)
		{
			case 0:
			{
				TabWebView webView = this.webView;
				DownloadHandler listener = webView.getMyDownloadListener();
				String userAgent = webView.getSettings().getUserAgentString();
				listener.onDownloadStart(this.url, userAgent, null, null, -1L);
				return;
			}
			case 1:
			{
				TabWebView webView = this.webView;
				String url = this.url;
				UrlUtils.loadUrlIfAttached(webView, url);
				return;
			}
			default:
			{
				TabWebView webView2 = this.webView;
				String url = this.url;
				// Cleared before the checks, so pendingReaderTask is null after this run even when
				// reader mode is not injected.
				ReaderModeManager.pendingReaderTask = null;
				// Injection happens only while the tab is visible, is not already in reader mode
				// and still shows url, and only when its auto-reader URL differs from url;
				// otherwise the task does nothing more.
				if (webView2.currentVisibleTab
						&& !webView2.inReaderMode
						&& ObjectUtils.areEqual(webView2.getUrl(), url)
						&& !ObjectUtils.areEqual(webView2.getAutoReaderUrl(), url))
				{
					ReaderModeHelper.injectReaderMode(webView2, true, new ReaderModeTask(webView2, url, (byte) 0));
				}
			}
		}
	}
}
