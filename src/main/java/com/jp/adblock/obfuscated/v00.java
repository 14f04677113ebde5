/*
 * A ClassBinding subclass that adds nothing and passes its Class argument straight to the
 * superclass constructor.
 */
package com.jp.adblock.obfuscated;

public final class v00 extends ClassBinding {
    public v00(Class cls) {
        super(cls);
    }
}
