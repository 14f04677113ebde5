/*
 * Five untyped public slots, all null until set. Readers cast on read, so a wrong type surfaces
 * only there as a ClassCastException.
 */
package com.jp.adblock.obfuscated;

/**
 * A mutable holder that a lambda and its caller share, filled after the lambda is made. Callers
 * name the slot after what it holds: a value, a list element, the view a menu builder recorded,
 * the snackbar a cancel listener must match, or the keys a checklist has selected.
 */
public final class FocusBox {
    public Object value;
    public Object element;
    public Object view;
    public Object snackBar;
    public Object selected;
}
