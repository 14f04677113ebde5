package com.jp.adblock.obfuscated;

/**
 * Network connectivity monitor the ObjectBox Android platform creates when the app may read the
 * network state. Nothing in the app subscribes to it, so it carries no state of its own.
 */
public class ConnectivityMonitor extends AbstractHolder {
}
