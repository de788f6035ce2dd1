/*
 * Holds dialogue providers in registration order; query asks each in turn and returns the first
 * non-empty line.
 */
package com.belbezo.mobtextbubbles.api;

import com.belbezo.mobtextbubbles.common.dialogue.DialogueContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.LivingEntity;

/** Registry of entity dialogue providers. */
public final class EntityProviders {

    /**
     * The copy-on-write list lets query iterate while another thread registers, without a
     * ConcurrentModificationException.
     */
    private static final List<MobTextBubblesAPI.EntityDialogueProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    private EntityProviders() {
    }

    public static void register(MobTextBubblesAPI.EntityDialogueProvider provider) {
        // Duplicates are kept, so a provider registered twice is asked twice.
        PROVIDERS.add(provider);
    }

    /** First provider that returns a non-empty line wins. Returns null if nobody answers. */
    public static String query(LivingEntity entity, DialogueContext ctx) {
        for (MobTextBubblesAPI.EntityDialogueProvider p : PROVIDERS) {
            String line = p.provide(entity, ctx);
            // Null or empty answers fall through to the next provider.
            if (line != null && !line.isEmpty()) return line;
        }
        return null;
    }

    public static boolean any() {
        return !PROVIDERS.isEmpty();
    }
}
