/*
 * A contract with no code of its own; implementations decide how forState picks from getStates and
 * what isStateful reports.
 */
package com.jp.adblock.obfuscated;

/**
 * A shape that may change with the view state: it gives the shape for a state, all its shapes and
 * copies with other corner sizes.
 */
public interface StatefulShape {
    ShapeModel withCornerSize(float size);

    ShapeModel forState(int[] state);

    ShapeModel[] getStates();

    ShapeModel getDefaultShape();

    ShapeModel withRelativeCornerSize(FractionCornerSize cornerSize);

    boolean isStateful();
}
