package com.jp.adblock.obfuscated;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adds (kind 0) or removes (any other kind) a listener on the popup's listener group.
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
                    ListenerGroup group = (ListenerGroup) popup.target;
                    synchronized (group.listeners) {
                        group.listeners.add(listener);
                    }
                    SuggestionPopup registry = group.registry;
                    int id = group.groupId;
                    synchronized (registry.lock) {
                        Set set = (Set) ((LinkedHashMap) registry.listenersById).get(id);
                        if (set == null) {
                            set = new LinkedHashSet<>();
                        }
                        set.add(new WeakReference<>(listener));
                        ((LinkedHashMap) registry.listenersById).put(id, set);
                    }
                    listener.toString();
                    return Unit.INSTANCE;
                }
            default:
                {
                    SuggestionPopup popup = this.popup;
                    ChangeListener2 listener = this.listener;
                    ListenerGroup group = (ListenerGroup) popup.target;
                    synchronized (group.listeners) {
                        Iterator iterator = group.listeners.iterator();
                        while (iterator.hasNext()) {
                            if (ObjectUtils.isEqual((ChangeListener2) iterator.next(), listener)) {
                                iterator.remove();
                                listener.toString();
                                break;
                            }
                        }
                        group.registry.removeListener(group.groupId, listener);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
