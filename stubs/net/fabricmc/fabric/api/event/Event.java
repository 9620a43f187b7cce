// Stand-in for Fabric API's Event: listeners, called together through the invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;

    /**
     * The constructor is public here; Fabric's Event is abstract and is made through EventFactory.
     */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
    }

    public void register(T listener) {
        this.listeners.add(listener);
    }

    public T invoker() {
        return this.invokerFactory.apply(List.copyOf(this.listeners));
    }
}
