/*
 * Declares two Forge config specs in the static initializer: a CLIENT spec for how bubbles are
 * drawn and a SERVER spec for how long they last. register() hands both to the mod loading
 * context, and the mod constructor calls it. Each getter reads the config value when it is called
 * rather than copying it into a field.
 */
package com.belbezo.mobtextbubbles.common.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** Client settings for drawing bubbles, and the server's bubble duration. */
public final class MobTextBubblesConfig {

    /**
     * Registered as ModConfig.Type.CLIENT, so these draw settings come from each player's own
     * client config.
     */
    private static final ForgeConfigSpec CLIENT_SPEC;
    private static final ForgeConfigSpec.IntValue MAX_DISTANCE;
    private static final ForgeConfigSpec.DoubleValue BUBBLE_HEIGHT_OFFSET;
    private static final ForgeConfigSpec.DoubleValue BUBBLE_SCALE;
    private static final ForgeConfigSpec.IntValue MAX_TEXT_WIDTH;
    private static final ForgeConfigSpec.BooleanValue SHOW_SHADOW;
    private static final ForgeConfigSpec.BooleanValue SHOW_BUBBLE;
    private static final ForgeConfigSpec.BooleanValue SHOW_BACKGROUND;

    /**
     * Registered as ModConfig.Type.SERVER, which Forge keeps per world and sends to clients that
     * join.
     */
    private static final ForgeConfigSpec SERVER_SPEC;
    private static final ForgeConfigSpec.IntValue DISPLAY_TICKS;

    static {
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        // The lower bound of 1 means maxDistance() never gives zero or a negative distance.
        MAX_DISTANCE = client.comment("Farthest distance, in blocks, at which bubbles are drawn")
                .defineInRange("maxDistance", 32, 1, 256);
        // The range allows negative offsets, so the lowest bubble can sit below the head.
        BUBBLE_HEIGHT_OFFSET = client.comment("Height of the lowest bubble above the mob's head, in blocks")
                .defineInRange("bubbleHeightOffset", 0.5, -4.0, 4.0);
        // At the default of 0.025, a line that wraps at the default 100 text pixels spans 2.5
        // blocks (100 × 0.025).
        BUBBLE_SCALE = client.comment("World size of one text pixel")
                .defineInRange("bubbleScale", 0.025, 0.001, 1.0);
        MAX_TEXT_WIDTH = client.comment("Width, in text pixels, at which lines wrap")
                .defineInRange("maxTextWidth", 100, 10, 1000);
        SHOW_SHADOW = client.comment("Draw the text with a shadow")
                .define("showShadow", false);
        SHOW_BUBBLE = client.comment("Draw the textured bubble behind the text")
                .define("showBubble", true);
        SHOW_BACKGROUND = client.comment("Without the bubble, draw a see-through background behind the text")
                .define("showBackground", true);
        CLIENT_SPEC = client.build();

        ForgeConfigSpec.Builder server = new ForgeConfigSpec.Builder();
        // The default of 100 ticks is 5 seconds, and the upper bound of 72000 ticks is one hour.
        DISPLAY_TICKS = server.comment("Ticks a bubble stays up (20 ticks a second)")
                .defineInRange("displayTicks", 100, 1, 72000);
        SERVER_SPEC = server.build();
    }

    private MobTextBubblesConfig() {
    }

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER_SPEC);
    }

    public static int maxDistance() {
        return MAX_DISTANCE.get();
    }

    public static double bubbleHeightOffset() {
        return BUBBLE_HEIGHT_OFFSET.get();
    }

    public static float bubbleScale() {
        // The spec stores a double, and this narrows it to a float for rendering; within the 0.001
        // to 1.0 range only precision is lost.
        return BUBBLE_SCALE.get().floatValue();
    }

    public static int maxTextWidth() {
        return MAX_TEXT_WIDTH.get();
    }

    public static boolean showShadow() {
        return SHOW_SHADOW.get();
    }

    public static boolean showBubble() {
        return SHOW_BUBBLE.get();
    }

    public static boolean showBackground() {
        return SHOW_BACKGROUND.get();
    }

    public static int displayTicks() {
        return DISPLAY_TICKS.get();
    }
}
