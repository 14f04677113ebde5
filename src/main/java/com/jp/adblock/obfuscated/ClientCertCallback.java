/*
 * Holds a pending WebView client-certificate request and its context until the system chooser
 * reports an alias. Every path through alias then ends the request with proceed or cancel, so the
 * page is never left waiting.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.util.Log;
import android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Answers a site's request for a client certificate with the certificate the user picked in the
 * system chooser, or cancels the request when none was picked or the key cannot be read.
 */
public final class ClientCertCallback implements KeyChainAliasCallback {
    public final ClientCertRequest request;
    public final Context context;

    public ClientCertCallback(ClientCertRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    /** Called on a background thread, where reading the key from the key chain is allowed. */
    @Override
    public void alias(String alias) {
        // A null alias means the chooser was dismissed without a choice.
        if (alias == null) {
            request.cancel();
            return;
        }
        try {
            PrivateKey key = KeyChain.getPrivateKey(context, alias);
            X509Certificate[] chain = KeyChain.getCertificateChain(context, alias);
            // Proceeding needs both the key and the chain, so a null from either lookup cancels.
            if (key == null || chain == null) {
                request.cancel();
                return;
            }
            request.proceed(key, chain);
        } catch (Exception e) {
            // KeyChain lookups throw checked exceptions such as KeyChainException or
            // InterruptedException. Each one is logged with the alias and ends in cancel.
            Log.w("ClientCertCallback", "Couldn't read the client certificate " + alias, e);
            request.cancel();
        }
    }
}
