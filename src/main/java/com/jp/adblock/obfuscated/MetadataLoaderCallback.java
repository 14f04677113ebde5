package com.jp.adblock.obfuscated;

/**
 * Told when the emoji font and its metadata have loaded, or why they could not.
 */
public interface MetadataLoaderCallback {
    void onSuccess(RequestBuilder metadataRepo);

    void onError(Throwable error);
}
