package com.jp.adblock.obfuscated;

/**
 * Where the suggestion list takes its items from: the default mix of every enabled source
 * (DefaultResourceSource) or one source's own list (ListResourceSource).
 */
public interface ResourceSource {
}
