package com.jp.adblock.obfuscated;

import java.net.URL;

/**
 * The answer to one HTTP upload: its status code, the Location to follow for a redirect (null
 * otherwise) and the wait the server asked for before the next request.
 */
public final class TransportResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public TransportResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
