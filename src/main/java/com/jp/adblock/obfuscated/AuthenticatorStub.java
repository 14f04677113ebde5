/*
 * One shared Authenticator that gives credentials only for proxy challenges, taking them from
 * CustomProxyManager for the requesting host and port.
 */
package com.jp.adblock.obfuscated;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * The process-wide {@link Authenticator}: answers a login challenge of the custom proxy with its
 * user name and password, and nothing else.
 */
public final class AuthenticatorStub extends Authenticator {
    public static final AuthenticatorStub INSTANCE = new AuthenticatorStub();

    private AuthenticatorStub() {
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // A server login gets null, so no credentials are offered for it.
        if (getRequestorType() != RequestorType.PROXY) {
            return null;
        }
        // Only the active proxy with credentials, on its own host and port, gets them.
        final ObjectPair credentials = CustomProxyManager.resolveProxy(getRequestingPort(), getRequestingHost());
        if (credentials == null) {
            return null;
        }
        // first is the user name and second the password, copied into a char array as
        // PasswordAuthentication requires.
        return new PasswordAuthentication((String) credentials.first, ((String) credentials.second).toCharArray());
    }
}
