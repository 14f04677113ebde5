/*
 * Lets a SuggestionsController post either of its two refresh steps as a Runnable, chosen by kind.
 */
package com.jp.adblock.obfuscated;

/**
 * A posted step of a SuggestionsController. Kind 0 brings the suggestions up to date with the
 * address bar; kind 1 loads the next page of the list shown, whose larger limit is already set.
 */
public final class ControllerTask implements Runnable {
    public final SuggestionsController controller;
    public final byte kind;

    public ControllerTask(SuggestionsController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the second branch, which needs the controller's state to be
        // set already.
        switch (kind) {
            case 0:
                controller.refreshSuggestions(false);
                break;
            default:
                // setState refreshes with the new limit and clears loadingMore.
                controller.setState(controller.state);
                break;
        }
    }
}
