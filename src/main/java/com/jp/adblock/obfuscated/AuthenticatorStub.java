package com.jp.adblock.obfuscated;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * The process-wide {@link Authenticator}: answers a proxy's login challenge with the custom
 * proxy's user name and the password entered for it, and nothing else.
 */
public final class AuthenticatorStub extends Authenticator {
    public static final AuthenticatorStub INSTANCE = new AuthenticatorStub();

    private AuthenticatorStub() {
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        final ProxySettings proxy = CustomProxyManager.activeProxy;
        if (getRequestorType() != RequestorType.PROXY || proxy == null || !proxy.hasCredentials()) {
            return null;
        }
        // Only the configured proxy gets the credentials.
        if (!proxy.host.equalsIgnoreCase(getRequestingHost()) || proxy.port != getRequestingPort()) {
            return null;
        }
        final String password = CustomProxyManager.password;
        return new PasswordAuthentication(proxy.username, password != null ? password.toCharArray() : new char[0]);
    }
}
