// Stand-in for Forge 47's NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        /** Runs the work on the game thread, which in this stand-in is the one running now. */
        public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, Runnable::run); }

        /** Nothing here waits on the flag: the packet is not passed on to vanilla handling either way. */
        public void setPacketHandled(boolean handled) { }
    }
}
