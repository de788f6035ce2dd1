package com.belbezo.mobtextbubbles.common.dialogue;

import com.belbezo.mobtextbubbles.api.EntityProviders;
import com.belbezo.mobtextbubbles.common.network.MobTextBubblesNetwork;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** On the server, a right-click on a mob asks the dialogue providers for its line and shows it to nearby players. */
@Mod.EventBusSubscriber(modid = "mobtextbubbles")
public final class DialogueHandler {

    private DialogueHandler() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // The event fires once per hand and on both sides; only the server's main-hand click speaks.
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof LivingEntity target) || !EntityProviders.any()) return;
        String line = EntityProviders.query(target, new DialogueContext(event.getEntity()));
        if (line != null) {
            MobTextBubblesNetwork.broadcast((ServerLevel) event.getLevel(), target, line);
        }
    }
}
