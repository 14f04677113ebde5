package com.jp.adblock.obfuscated;

/**
 * The listener a connection has when nobody listens: it keeps StreamListener's handling, so
 * every stream the peer opens is refused.
 */
public final class NoOpStreamListener extends StreamListener {
}
