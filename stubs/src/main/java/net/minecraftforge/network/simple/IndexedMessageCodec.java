// Stand-in for Forge 47's IndexedMessageCodec: what registering a message gives back.
package net.minecraftforge.network.simple;

public class IndexedMessageCodec {
    public static class MessageHandler<M> {
    }
}
