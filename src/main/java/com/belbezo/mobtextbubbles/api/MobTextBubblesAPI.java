package com.belbezo.mobtextbubbles.api;

import com.belbezo.mobtextbubbles.common.dialogue.DialogueContext;

import net.minecraft.world.entity.LivingEntity;

/** Types that other mods implement to make mobs speak. */
public final class MobTextBubblesAPI {

    private MobTextBubblesAPI() {
    }

    /** Registered with {@link EntityProviders#register}; asked for a line when a player speaks to a mob. */
    @FunctionalInterface
    public interface EntityDialogueProvider {
        /** The line the mob says, or null or empty for no answer. */
        String provide(LivingEntity entity, DialogueContext ctx);
    }
}
