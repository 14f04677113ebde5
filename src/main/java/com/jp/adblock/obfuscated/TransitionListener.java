/*
 * Listener for transition lifecycle events; unless it is overridden, the default one-argument
 * onTransitionEnd forwards to onTransitionResume.
 */
package com.jp.adblock.obfuscated;

public interface TransitionListener {
    void onTransitionStart();

    void onTransitionEnd();

    void onTransitionPause(Transition transition);

    void onTransitionResume(Transition transition);

    void onTransitionCancel(Transition transition);

    default void onTransitionEnd(Transition transition) {
        onTransitionResume(transition);
    }
}
