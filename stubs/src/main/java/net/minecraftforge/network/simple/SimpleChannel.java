// Stand-in for Forge 47's SimpleChannel: a sent message is encoded to bytes, decoded and handled by this JVM's client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final boolean connected;
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public SimpleChannel(boolean connected) { this.connected = connected; }

    public <M> IndexedMessageCodec.MessageHandler<M> registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(index, new Message<>(index, type, encoder, decoder, handler));
        return new IndexedMessageCodec.MessageHandler<>();
    }

    /**
     * The target is ignored and the message is handled at once on the calling thread; Forge sends
     * it over the network to the target's clients.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // An unconnected channel drops the message silently.
        if (!connected) return;
        Message<M> out = (Message<M>) messages.values().stream().filter(m -> m.type == message.getClass()).findFirst().orElseThrow();
        FriendlyByteBuf buf = new FriendlyByteBuf().m_130130_(out.index);
        out.encoder.accept(message, buf);
        receive(buf);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf) {
        Message<M> in = (Message<M>) messages.get(buf.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context();
        in.handler.accept(in.decoder.apply(buf), () -> context);
    }
}
