// Stand-in for AndroidX Lifecycle's LifecycleRegistry (androidx.lifecycle:lifecycle-runtime), which
// Maven Central serves only as an AAR; Lifecycle and the observers come from lifecycle-common.
package androidx.lifecycle;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Lifecycle whose state its owner moves. Each observer is brought step by step to the current
 * state: added observers catch up at once, and later moves reach them as events.
 */
public class LifecycleRegistry extends Lifecycle {
    private final WeakReference<LifecycleOwner> owner;
    private final Map<LifecycleObserver, ObserverWithState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;
    private final MutableStateFlow<State> stateFlow = StateFlowKt.MutableStateFlow(State.INITIALIZED);

    public LifecycleRegistry(LifecycleOwner provider) {
        owner = new WeakReference<>(provider);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /** The current state as a flow that gives each new state. */
    public StateFlow<State> getCurrentStateFlow() {
        return stateFlow;
    }

    public void handleLifecycleEvent(Event event) {
        moveToState(event.getTargetState());
    }

    private void moveToState(State next) {
        if (state == next) {
            return;
        }
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("no event down from " + state + " in component " + owner.get());
        }
        // Unlike AndroidX, this makes no main-thread check and keeps its observers after
        // DESTROYED.
        state = next;
        stateFlow.setValue(next);
        sync();
    }

    /**
     * Observers are always moved in the order they were added, while AndroidX moves them down in
     * reverse order and defers events raised from inside a callback.
     */
    private void sync() {
        List<ObserverWithState> all = new ArrayList<>(observers.values());
        for (ObserverWithState observer : all) {
            if (observers.containsValue(observer)) {
                observer.moveTo(state);
            }
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverWithState entry = new ObserverWithState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        entry.moveTo(state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /** One observer and the state it has been brought to. */
    private final class ObserverWithState {
        final LifecycleEventObserver observer;
        State state;

        ObserverWithState(LifecycleObserver observer, State initial) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = initial;
        }

        void moveTo(State target) {
            LifecycleOwner lifecycleOwner = owner.get();
            // A collected owner stops the move without a word, while AndroidX throws
            // IllegalStateException when the state changes.
            if (lifecycleOwner == null) {
                return;
            }
            while (state.compareTo(target) < 0) {
                Event event = Event.upFrom(state);
                if (event == null) {
                    return;
                }
                state = event.getTargetState();
                observer.onStateChanged(lifecycleOwner, event);
            }
            while (state.compareTo(target) > 0) {
                Event event = Event.downFrom(state);
                if (event == null) {
                    return;
                }
                state = event.getTargetState();
                observer.onStateChanged(lifecycleOwner, event);
            }
        }
    }
}
