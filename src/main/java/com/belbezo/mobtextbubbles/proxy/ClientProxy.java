/*
 * Receives bubbles from ShowBubblePacket.handle and stores them in BubbleClientHandler. On the mod
 * bus, it gives resource reloads a BubbleStyleLoader that fills the single registry shared through
 * MobTextBubbles.
 */
package com.belbezo.mobtextbubbles.proxy;

import com.belbezo.mobtextbubbles.MobTextBubbles;
import com.belbezo.mobtextbubbles.client.BubbleClientHandler;
import com.belbezo.mobtextbubbles.common.style.BubbleStyleLoader;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client proxy: shows bubbles and loads bubble styles with the resource packs. */
@Mod.EventBusSubscriber(modid = "mobtextbubbles", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientProxy extends CommonProxy {

    @Override
    public void handleShowBubble(int entityId, String text, int displayTicks) {
        // Runs on the client's main thread, because ShowBubblePacket.handle queues this call with
        // enqueueWork.
        BubbleClientHandler.add(entityId, text, displayTicks);
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // Listens on the mod bus, where RegisterClientReloadListenersEvent is posted. The loader
        // writes into the same registry that getStyleRegistry() returns, so styles change with
        // each resource reload.
        event.registerReloadListener(new BubbleStyleLoader(MobTextBubbles.getStyleRegistry()));
    }
}
