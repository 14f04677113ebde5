/*
 * Provides a TLS platform backed by Conscrypt. It reports support only when the Conscrypt classes
 * load, the library says it is available and its version passes
 * ConscryptSupport.isVersionSupported. Session tickets and application protocols are applied only
 * to sockets that Conscrypt created.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptPlatform implements TlsPlatform {
    public static final ConscryptAdapterFactory provider = new ConscryptAdapterFactory();
    public static final boolean conscryptAvailable;

    static {
        boolean available;
        try {
            // The Version class is looked up without being initialized, so an absent library is
            // detected here. The thrown error becomes false instead of failing this class's static
            // initialization.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptSupport.class.getClassLoader());
            available = Conscrypt.isAvailable() && ConscryptSupport.isVersionSupported();
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            available = false;
        }
        conscryptAvailable = available;
    }

    @Override
    public String getSelectedProtocol( SSLSocket sslSocket) {
        // Returns null for sockets that Conscrypt did not create.
        return isSupportedSocket(sslSocket)
                ? Conscrypt.getApplicationProtocol(sslSocket)
                : null;
    }

    @Override
    public boolean isSupportedSocket( SSLSocket sslSocket) {
        return Conscrypt.isConscrypt(sslSocket);
    }

    @Override
    public void configureTls( SSLSocket ss,  String str,  List protocols,  TlsOptions options) {
        if (isSupportedSocket(ss)) {
            Conscrypt.setUseSessionTickets(ss, true);
            PlatformCompanion baseValue = PlatformRegistry.companion;
            // The protocols are turned into their names by Codec.protocolNames and set as the
            // socket's ALPN list.
            Conscrypt.setApplicationProtocols(ss, (String[]) Codec.protocolNames(protocols).toArray(new String[0]));
        }
    }

    @Override
    public boolean isSupported() {
        return conscryptAvailable;
    }
}
