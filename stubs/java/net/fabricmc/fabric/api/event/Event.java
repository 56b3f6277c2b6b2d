// Stand-in for Fabric API: only what Phantom HUD and the stand-in host call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Listeners in the order they registered, called through one invoker. */
public final class Event<T> {

    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** The factory gets the live listener list and makes the invoker that calls them all. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /** Stand-in host only: empties the event for a fresh launch. */
    public void reset() {
        listeners.clear();
    }
}
