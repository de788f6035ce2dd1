// Stand-in for Minecraft 1.20.1's PreparableReloadListener: a part of the game that reloads with the resource packs.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prepareProfiler,
                                    ProfilerFiller applyProfiler, Executor backgroundExecutor, Executor gameExecutor);

    /** Waits until every listener has prepared before any applies. */
    interface PreparationBarrier {
        <T> CompletableFuture<T> m_6769_(T prepared);
    }
}
