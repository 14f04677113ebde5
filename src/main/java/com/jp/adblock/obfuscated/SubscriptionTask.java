package com.jp.adblock.obfuscated;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adds (kind 0) or removes (any other kind) a listener of a download manager instance (popup):
 * in the instance's own listener set (topResultsView) and, under the instance's id, in the
 * listener registry it was made with (currentQuery), whose lock is chipsView and whose map of
 * id to weakly held listeners is suggestionState.
 */
public final class SubscriptionTask implements Function0 {
    public final byte kind;
    public final SuggestionPopup popup;
    public final ChangeListener2 listener;

    public SubscriptionTask(SuggestionPopup suggestionPopup, ChangeListener2 changeListener2, byte b) {
        this.kind = b;
        this.popup = suggestionPopup;
        this.listener = changeListener2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    SuggestionPopup popup = this.popup;
                    ChangeListener2 listener = this.listener;
                    Set listeners = (Set) popup.topResultsView;
                    synchronized (listeners) {
                        listeners.add(listener);
                    }
                    SuggestionPopup registry = (SuggestionPopup) popup.currentQuery;
                    int id = listenerId(popup);
                    synchronized (registry.chipsView) {
                        Set set = (Set) ((LinkedHashMap) registry.suggestionState).get(id);
                        if (set == null) {
                            set = new LinkedHashSet<>();
                        }
                        set.add(new WeakReference<>(listener));
                        ((LinkedHashMap) registry.suggestionState).put(id, set);
                    }
                    listener.toString();
                    return Unit.INSTANCE;
                }
            default:
                {
                    SuggestionPopup popup = this.popup;
                    ChangeListener2 listener = this.listener;
                    Set listeners = (Set) popup.topResultsView;
                    synchronized (listeners) {
                        Iterator iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            if (ObjectUtils.isEqual((ChangeListener2) iterator.next(), listener)) {
                                iterator.remove();
                                listener.toString();
                                break;
                            }
                        }
                        ((SuggestionPopup) popup.currentQuery).removeListener(listenerId(popup), listener);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /** The id an instance's listeners are kept under in the registry: one per instance. */
    public static int listenerId(SuggestionPopup popup) {
        return System.identityHashCode(popup);
    }
}
