// Stand-in for Forge 47's DistExecutor: the stand-in game is a client (single player), so the client's target runs.
package net.minecraftforge.fml;

import java.util.function.Supplier;

public final class DistExecutor {
    public static <T> T unsafeRunForDist(Supplier<Supplier<T>> clientTarget, Supplier<Supplier<T>> serverTarget) {
        return clientTarget.get().get();
    }
}
