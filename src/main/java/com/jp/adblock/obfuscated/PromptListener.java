/*
 * Handles back on one permission prompt, denying it only while it is still the pending prompt.
 */
package com.jp.adblock.obfuscated;

/**
 * Back key on the site permission prompt: leaving the prompt this way denies its requests for
 * now (nothing is remembered) and closes the sheet. A prompt that was already answered is left
 * to the sheet.
 */
public final class PromptListener implements ErrorHandler {
    public final PendingPrompt prompt;

    public PromptListener(PendingPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public boolean onBackPressed() {
        // Identity check: a listener left from an earlier prompt returns false so back is handled
        // elsewhere.
        if (SitePermissionManager.pendingPrompt != prompt) {
            return false;
        }
        SitePermissionManager.dismissPrompt(false);
        // true consumes the back press.
        return true;
    }
}
