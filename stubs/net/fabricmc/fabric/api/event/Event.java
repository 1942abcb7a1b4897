// Stand-in for Fabric's Event (net.fabricmc.fabric.api.event.Event), so the mod runs outside the game.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/** Listeners kept in registration order; the invoker, made from them by the event's factory, calls them in that order. */
public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;
    private T invoker;

    private Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.invoker = invokerFactory.apply(List.of());
    }

    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) {
        return new Event<>(invokerFactory);
    }

    public T invoker() {
        return invoker;
    }

    /**
     * Unlike Fabric's Event, this stub has no listener phases.
     */
    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
        invoker = invokerFactory.apply(List.copyOf(listeners));
    }
}
