package com.belbezo.mobtextbubbles.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The bubbles shown over each entity on the client, aged each client tick. */
@Mod.EventBusSubscriber(modid = "mobtextbubbles", value = Dist.CLIENT)
public final class BubbleClientHandler {

    /** Ticks a new bubble takes to float up into place. */
    private static final int RISE_TICKS = 5;
    /** World units a bubble floats up while it appears. */
    private static final float RISE_HEIGHT = 0.25F;
    /** Ticks over which a bubble fades out at the end of its life. */
    private static final int FADE_TICKS = 10;

    /** Oldest bubble first; BubbleRenderer locks a list while it walks it. */
    private static final Map<Integer, List<Bubble>> BUBBLES = new ConcurrentHashMap<>();

    private BubbleClientHandler() {
    }

    public static void add(int entityId, String text, int displayTicks) {
        BUBBLES.computeIfAbsent(entityId, id -> Collections.synchronizedList(new ArrayList<>()))
                .add(new Bubble(text, displayTicks));
    }

    /** The entity's bubbles, or null if it has none. */
    public static List<Bubble> get(int entityId) {
        return BUBBLES.get(entityId);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        BUBBLES.values().removeIf(bubbles -> {
            synchronized (bubbles) {
                bubbles.forEach(bubble -> bubble.age++);
                bubbles.removeIf(bubble -> bubble.age >= bubble.displayTicks);
                return bubbles.isEmpty();
            }
        });
    }

    public static final class Bubble {
        public final String text;
        private final int displayTicks;
        private int age;

        Bubble(String text, int displayTicks) {
            this.text = text;
            this.displayTicks = displayTicks;
        }

        /** World units the bubble has floated up: 0 when it appears, RISE_HEIGHT once in place. */
        public float rise(float partial) {
            return RISE_HEIGHT * Math.min(1.0F, (age + partial) / RISE_TICKS);
        }

        /** 1 until the last FADE_TICKS of its life, then down to 0 at displayTicks. */
        public float alpha(float partial) {
            return Math.max(0.0F, Math.min(1.0F, (displayTicks - age - partial) / FADE_TICKS));
        }
    }
}
