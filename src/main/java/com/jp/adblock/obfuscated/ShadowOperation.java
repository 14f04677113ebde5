/*
 * Single-field holder referencing one ArcPathOperation; it adds no geometry of its own.
 */
package com.jp.adblock.obfuscated;

/**
 * The shadow counterpart of an arc of a shape's outline: the arc whose edge the shadow follows,
 * kept in PathBuilder's shadow list.
 */
public final class ShadowOperation {
    public final ArcPathOperation operation;

    public ShadowOperation(ArcPathOperation operation) {
        this.operation = operation;
    }
}
