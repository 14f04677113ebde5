/*
 * Abstract ShapeBase whose subclasses must return a ShapeBase from createCopy.
 */
package com.jp.adblock.obfuscated;

public abstract class CopyableShape extends ShapeBase {

    public abstract ShapeBase createCopy();
}
