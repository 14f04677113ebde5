/*
 * Contract for a platform TLS helper: reports support, accepts a socket, configures an SSLSocket
 * for a hostname, list and options, and reads the selected protocol.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsPlatform {

  void configureTls(
      SSLSocket sslSocket, String hostname, List list, TlsOptions transport)
      throws IOException, NoSuchMethodException;

  boolean isSupported();

  boolean isSupportedSocket(SSLSocket sslSocket);

  String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;
}
