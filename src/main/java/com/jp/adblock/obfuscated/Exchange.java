package com.jp.adblock.obfuscated;

import android.os.Trace;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

import okhttp3.EventListener;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;
import okio.Okio;

/**
 * Serves two roles. As an HTTP exchange, call is an HttpCall and codec is a Transport. As a Glide
 * registry step, call is Glide, requestUrl holds the modules, codec is the app module, and
 * canceled guards against re-entry.
 */
public final class Exchange implements CompletionHandler {
    public Object call;
    public boolean canceled;
    public Object codec;
    public Object requestUrl;

    public Exchange(String call, String requestUrl, String codec, boolean canceled) {
        // requestUrl must be non-null; getClass() throws NullPointerException on null.
        requestUrl.getClass();
        this.call = call;
        this.requestUrl = requestUrl;
        this.codec = codec;
        this.canceled = canceled;
    }

    public Exchange() {}

    public static IOException finishExchange$okhttp(Exchange exchange, boolean isSocket, IOException e, int mask) {
        // A set bit 4 in mask means the response side is not finished, and a set bit 8 the request
        // side. Mask 0 finishes both; mask 12 finishes neither.
        boolean responseDone = (mask & 4) == 0;
        boolean requestDone = (mask & 8) == 0;
        // The failure is recorded on the connection before the call learns the exchange finished.
        if (e != null) {
            exchange.connectionFailed(e);
        }
        if (requestDone) {
            EventListener listener = ((HttpCall) exchange.call).listener;
            if (e != null) {
                listener.getClass();
            } else {
                listener.getClass();
            }
        }
        if (responseDone) {
            EventListener listener = ((HttpCall) exchange.call).listener;
            if (e != null) {
                listener.getClass();
            } else {
                listener.getClass();
            }
        }
        // isSocket decides whether completion counts against the body flags or the socket flags.
        return ((HttpCall) exchange.call).onFinished(exchange, requestDone && !isSocket, responseDone && !isSocket, responseDone && isSocket, requestDone && isSocket, e);
    }

    /**
     * Only a RealConnection can carry a CONNECT tunnel; any other body fails the precondition.
     */
    public final RealConnection connectionForTunnel() {
        RealConnection connection;
        Object body = ((Transport) this.codec).getBody();
        if (body instanceof RealConnection) {
            connection = (RealConnection) body;
        } else {
            connection = null;
        }
        if (connection != null) {
            return connection;
        }
        Preconditions.fail("no connection for CONNECT tunnels");
        return null;
    }

    /**
     * Any IOException marks the connection failed and is rethrown unchanged.
     */
    public final ResponseBody openResponseBody(Response httpHeaders) throws IOException {
        try {
            // never runs; keeps the IOException handler valid
            if (false) {
                throw (IOException) null;
            }
            String contentType = httpHeaders.header("Content-Type");
            long contentLength = ((Transport) this.codec).contentLength(httpHeaders);
            return new RealResponseBody(contentType, contentLength, Okio.buffer(new SourceWrapper(this, ((Transport) this.codec).openStream(httpHeaders), contentLength, false)));
        } catch (IOException e) {
            ((HttpCall) this.call).listener.getClass();
            connectionFailed(e);
            throw e;
        }
    }

    public final ResponseHead readResponseHeaders() throws IOException {
        try {
            // never runs; keeps the IOException handler valid
            if (false) {
                throw (IOException) null;
            }
            ResponseHead responseHead = ((Transport) this.codec).getStatus();
            // A null head is returned as is, without a back link.
            if (responseHead != null) {
                responseHead.exchange = this;
            }
            return responseHead;
        } catch (IOException e) {
            ((HttpCall) this.call).listener.getClass();
            connectionFailed(e);
            throw e;
        }
    }

    /**
     * Flags this exchange before the connection records the failure for this call.
     */
    public final void connectionFailed(IOException e) {
        this.canceled = true;
        ((Transport) this.codec).getBody().onFailure((HttpCall) this.call, e);
    }

    /**
     * Allowed once per call, and only while this is the open exchange with neither body open and
     * more exchanges allowed.
     */
    public final ActionModeOwner acquireConnection() throws SocketException {
        HttpCall httpCall = (HttpCall) this.call;
        if (!httpCall.executed) {
            httpCall.executed = true;
            httpCall.timeout.enter();
            synchronized (httpCall) {
                if (httpCall.connection == null) {
                    throw new IllegalStateException("Check failed.");
                }
                if (httpCall.responseBodyOpen || httpCall.requestBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
                if (httpCall.noMoreExchanges) {
                    throw new IllegalStateException("Check failed.");
                }
                if (!httpCall.exchangeOpen) {
                    throw new IllegalStateException("Check failed.");
                }
                // Marking both bodies open makes later calls fail the checks above.
                httpCall.exchangeOpen = false;
                httpCall.responseBodyOpen = true;
                httpCall.requestBodyOpen = true;
            }
            Object body = ((Transport) this.codec).getBody();
            body.getClass();
            RealConnection realConnection = (RealConnection) body;
            // 0 disables the read timeout, so reads may now block without limit.
            realConnection.socket.setSoTimeout(0);
            realConnection.onAcquired();
            return new ActionModeOwner(this);
        }
        Preconditions.fail("Check failed.");
        return null;
    }

    @Override // com.jp.adblock.obfuscated.CompletionHandler
    public final Object get() {
        // In the Glide role, a nested get() while registration is running fails.
        if (this.canceled) {
            Preconditions.fail("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
            return null;
        }
        CommonUtils.beginTraceSection("Glide registry");
        this.canceled = true;
        try {
            return AppUtils.registerGlideComponents((Glide) this.call, (List) this.requestUrl, (GlideAppModule) this.codec);
        } finally {
            this.canceled = false;
            Trace.endSection();
        }
    }
}
