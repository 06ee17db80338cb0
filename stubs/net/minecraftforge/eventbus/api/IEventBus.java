// Stand-in for Forge's IEventBus: listeners added by event type and priority, and events posted to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    /** Returns whether the event ended cancelled. */
    boolean post(Event event);
}
