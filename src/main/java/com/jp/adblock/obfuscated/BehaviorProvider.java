package com.jp.adblock.obfuscated;

public interface BehaviorProvider {
    ViewBehavior getBehavior();
}
