package com.jp.adblock.obfuscated;

/**
 * Owner of a dialog whose input the keyboard's action key submits: currentDialog is the dialog it
 * shows now, and submit acts on that dialog's input.
 */
public abstract class DialogController {
    /** The dialog shown now, or null; an editor action of an older dialog is ignored. */
    public DialogLayout currentDialog;

    /** Acts on the input of currentDialog. */
    public abstract void submit();
}
