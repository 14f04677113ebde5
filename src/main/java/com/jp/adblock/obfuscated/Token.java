package com.jp.adblock.obfuscated;

public interface Token {
}
