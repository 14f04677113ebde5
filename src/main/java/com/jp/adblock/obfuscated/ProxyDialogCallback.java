/*
 * Listens to the custom proxy dialog on behalf of the form it was made with and writes each change
 * straight into that form.
 */
package com.jp.adblock.obfuscated;

/**
 * Site-scope spinner and back key of the custom proxy dialog. Picking a scope stores it on the
 * form and shows or hides the site list; the back key first hides a shown error message, and
 * only then lets the dialog close.
 */
public final class ProxyDialogCallback implements SettingsListener, ErrorHandler {
    public final ProxyConfigForm form;

    public ProxyDialogCallback(ProxyConfigForm form) {
        this.form = form;
    }

    @Override
    public final boolean onItemSelected(int position) {
        ProxyConfigForm form = this.form;
        // position indexes scopeChoices, so the spinner's entries must be in that list's order;
        // returning true reports the selection as handled.
        form.siteScope = (ProxyBypassMode) form.scopeChoices.get(position);
        form.updateVisibility();
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        ProxyConfigForm form = this.form;
        // 0 is View.VISIBLE; returning true consumes the press, so closing the dialog takes a
        // second back press.
        if (form.errorText.getVisibility() == 0) {
            form.showError(null);
            return true;
        }
        return false;
    }
}
