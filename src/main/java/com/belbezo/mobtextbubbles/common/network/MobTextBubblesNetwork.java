package com.belbezo.mobtextbubbles.common.network;

import com.belbezo.mobtextbubbles.common.config.MobTextBubblesConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Canal de rede leve. O servidor envia um pacote pequeno com a fala para os clientes
 * que acompanham a entidade.
 */
public final class MobTextBubblesNetwork {

    /**
     * Clients and servers accept each other only when this string matches exactly, so changing it
     * stops the two sides from connecting on this channel.
     */
    private static final String PROTOCOL = "1";

    public static SimpleChannel CHANNEL;

    private MobTextBubblesNetwork() {
    }

    public static void register() {
        // Must run before broadcast, which uses CHANNEL with no null check.
        CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("mobtextbubbles", "main"))
                .networkProtocolVersion(() -> PROTOCOL)
                .clientAcceptedVersions(PROTOCOL::equals)
                .serverAcceptedVersions(PROTOCOL::equals)
                .simpleChannel();
        int id = 0;
        // Ids are handed out in registration order from 0, so new messages must be added after
        // this one to keep the same ids on both sides.
        CHANNEL.registerMessage(id++, ShowBubblePacket.class,
                ShowBubblePacket::encode, ShowBubblePacket::decode, ShowBubblePacket::handle);
    }

    /** Envia o balao para todos os jogadores com a entidade em tracking. */
    public static void broadcast(ServerLevel level, LivingEntity speaker, String text) {
        ShowBubblePacket pkt = new ShowBubblePacket(speaker.m_19879_(), text, MobTextBubblesConfig.displayTicks());
        // Only players tracking the speaker get the packet. The display duration is read from the
        // server config each time a packet is sent.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> speaker), pkt);
    }
}
