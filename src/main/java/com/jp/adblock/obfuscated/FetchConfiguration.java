/*
 * Immutable value that holds the six varying settings of a download client setup, with value
 * equality, hashing and a text form. Settings that never vary appear only as constants inside
 * hashCode and toString, so two instances can differ only through the stored fields.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

public final class FetchConfiguration {
    public final Context appContext;
    public final HttpCacheStore httpDownloader;
    public final FetchNamespaceConfig networkType;
    public final FetchConfigHolder logger;
    public final ActionModeOwner storageResolver;
    public final SortOrder prioritySort;

    public FetchConfiguration(Context context, HttpCacheStore httpDownloader, FetchNamespaceConfig networkType, FetchConfigHolder logger, ActionModeOwner storageResolver, SortOrder prioritySort) {
        this.appContext = context;
        this.httpDownloader = httpDownloader;
        this.networkType = networkType;
        this.logger = logger;
        this.storageResolver = storageResolver;
        this.prioritySort = prioritySort;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Only the exact FetchConfiguration class matches, not a subclass. Context and logger
            // are compared with areEqual, and the other four fields by reference.
            Class<?> cls = obj != null ? obj.getClass() : null;
            if (!FetchConfiguration.class.equals(cls)) {
                return false;
            }
            FetchConfiguration fetchConfiguration = (FetchConfiguration) obj;
            if (!ObjectUtils.areEqual(this.appContext, fetchConfiguration.appContext) || this.httpDownloader != fetchConfiguration.httpDownloader || this.networkType != fetchConfiguration.networkType || !ObjectUtils.areEqual(this.logger, fetchConfiguration.logger) || this.storageResolver != fetchConfiguration.storageResolver || this.prioritySort != fetchConfiguration.prioritySort) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Each fixed setting still adds its own constant term; 1231 and 1237 are Boolean.hashCode
        // of true and false. Every field is dereferenced here, so all six must be non-null when
        // hashing, although equals tolerates a null context or logger.
        int hashCode = ((((this.appContext.hashCode() * 31 - 1521653773) * 31 + 3) * 31 + 1500) * 31 + 1237) * 31;
        int hashCode2 = (this.httpDownloader.hashCode() + hashCode) * 31;
        int hashCode3 = (this.networkType.hashCode() + hashCode2) * 31;
        int hashCode4 = (((((this.logger.hashCode() + hashCode3) * 31 + 1237) * 31 + 1231) * 31 + 1237) * 31 + 1231) * 31;
        int hashCode5 = (this.storageResolver.hashCode() + hashCode4) * 31;
        return ((((this.prioritySort.hashCode() + hashCode5) * 31 + 300000) * 31 + 1231) * 31 + 64) * 31 + 1237;
    }

    public final String toString() {
        // The fixed settings are literal text, so editing one here changes neither hashCode nor
        // equals.
        return "FetchConfiguration(appContext=" + this.appContext + ", namespace='LibGlobalFetchLib', concurrentLimit=3, progressReportingIntervalMillis=1500, loggingEnabled=false, httpDownloader=" + this.httpDownloader + ", globalNetworkType=" + this.networkType + ", logger=" + this.logger + ", autoStart=false, retryOnNetworkGain=true, hashCheckingEnabled=false, fileExistChecksEnabled=true, storageResolver=" + this.storageResolver + ", fetchNotificationManager=null, fetchDatabaseManager=null, backgroundHandler=null, prioritySort=" + this.prioritySort + ", internetCheckUrl=null, activeDownloadsCheckInterval=300000, createFileOnEnqueue=true, preAllocateFileOnCreation=false, maxAutoRetryAttempts=64, fetchHandler=null)";
    }
}
