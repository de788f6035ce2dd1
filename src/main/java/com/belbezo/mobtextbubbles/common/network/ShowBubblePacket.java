/*
 * Carries one bubble from server to client. encode writes the entity id, the text and the
 * duration, and decode must read them back in that same order. handle passes the result to the
 * proxy on the game thread.
 */
package com.belbezo.mobtextbubbles.common.network;

import com.belbezo.mobtextbubbles.MobTextBubbles;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: show a line over an entity for a number of ticks. */
public record ShowBubblePacket(int entityId, String text, int displayTicks) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130070_(text);
        buf.m_130130_(displayTicks);
    }

    public static ShowBubblePacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the three reads match the order
        // encode wrote.
        return new ShowBubblePacket(buf.m_130242_(), buf.m_130277_(), buf.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Deferred onto the main thread, so the bubble map is changed there and not on the network
        // thread.
        ctx.get().enqueueWork(() -> MobTextBubbles.PROXY.handleShowBubble(entityId, text, displayTicks));
        ctx.get().setPacketHandled(true);
    }
}
