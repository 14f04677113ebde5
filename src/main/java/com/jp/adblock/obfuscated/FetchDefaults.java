/*
 * Default settings for the download fetcher: scope, global state, priority, notify mode, retry,
 * sort order and update mode. The fields are assigned in the order they appear, so the enum
 * defaults are set before the static block builds the config.
 */
package com.jp.adblock.obfuscated;

public abstract class FetchDefaults {

    public static final FetchNamespaceConfig defaultScope = FetchNamespaceConfig.ALL;

    public static final FetchNamespaceConfig defaultGlobalState = FetchNamespaceConfig.GLOBAL_OFF;

    public static final Priority defaultPriority = Priority.NORMAL;

    public static final Result defaultNotifyMode = Result.NONE;

    public static final DownloadStatus defaultRetry = DownloadStatus.NONE;

    public static final SortOrder defaultSortOrder = SortOrder.ASC;

    public static final Body defaultUpdateMode = Body.UPDATE_ACCORDINGLY;

    public static final FetchConfigHolder defaultFetchConfig;

    static {
        // The FetchOptions instance is built and thrown away, only for its side effects; the
        // config then gets type 6 and the namespace "fetch2".
        new FetchOptions();
        FetchConfigHolder fetchConfig = new FetchConfigHolder((byte) 6);
        fetchConfig.namespace = "fetch2";
        defaultFetchConfig = fetchConfig;
    }
}
