// Stand-in for Forge's ParallelDispatchEvent: a setup event whose enqueued work runs after all listeners, on the loading thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> queuedWork = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        this.queuedWork.add(() -> {
            work.run();
            done.complete(null);
        });
        return done;
    }

    public void runQueuedWork() {
        this.queuedWork.forEach(Runnable::run);
    }
}
