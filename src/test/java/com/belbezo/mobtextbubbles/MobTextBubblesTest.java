/*
 * Starts the game once for the whole class and registers two dialogue providers in order. Each
 * test then spawns mobs, right-clicks them and checks the client's bubble map, the style registry,
 * or what a drawn frame recorded. The bubble map and the style registry are never cleared between
 * tests; only the client's entity list is.
 */
package com.belbezo.mobtextbubbles;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbezo.mobtextbubbles.api.EntityProviders;
import com.belbezo.mobtextbubbles.client.BubbleClientHandler;
import com.belbezo.mobtextbubbles.common.style.BubbleStyle;
import com.belbezo.mobtextbubbles.common.style.BubbleStyleRegistry;

import example.ExampleGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started by the stand-in game as the example starts it. */
class MobTextBubblesTest {

    /**
     * Maps an entity id to the line the second provider returns; an id with no entry gives null,
     * which means no answer.
     */
    private static final Map<Integer, String> LINES = new HashMap<>();

    @BeforeAll
    static void startGame() throws Exception {
        ExampleGame.start();
        // The first provider answers the server's player with an empty line, which passes to the next.
        EntityProviders.register((mob, ctx) -> ctx.player() == ExampleGame.SERVER_PLAYER ? "" : "wrong player");
        EntityProviders.register((mob, ctx) -> LINES.get(mob.m_19879_()));
    }

    @BeforeEach
    void emptyWorld() {
        // Clears the client's entity list so that each frame drawn in a test sees only the mobs
        // spawned in that test.
        Minecraft.m_91087_().f_91073_.entities.clear();
    }

    /**
     * The line is stored before the click because the provider looks it up in LINES at click time.
     */
    private static LivingEntity say(String type, double z, String line) {
        LivingEntity mob = ExampleGame.spawn(type, 0, 0, z);
        LINES.put(mob.m_19879_(), line);
        ExampleGame.rightClick(mob);
        return mob;
    }

    /**
     * Arguments alternate between file name and JSON content, so an odd count throws
     * ArrayIndexOutOfBoundsException at namesAndJson[i + 1].
     */
    private static Path pack(Path dir, String... namesAndJson) throws IOException {
        Path styles = Files.createDirectories(dir.resolve("assets/test/bubble_styles"));
        for (int i = 0; i < namesAndJson.length; i += 2) {
            Files.writeString(styles.resolve(namesAndJson[i]), namesAndJson[i + 1]);
        }
        return dir;
    }

    private static BubbleStyle style(String entity) {
        return MobTextBubbles.getStyleRegistry().getStyle(new ResourceLocation(entity));
    }

    /**
     * Covers the four accepted shapes: a single object, the "*" fallback, a top-level array and an
     * "entries" wrapper. It also shows that the broken and the invalid file do not stop the other
     * files from loading.
     */
    @Test
    void packStylesLoadAroundBadFilesAndApiStylesWinAcrossReloads(@TempDir Path dir) throws IOException {
        pack(dir, "zombie.json", "{\"entity\": \"minecraft:zombie\", \"texture\": \"test:z.png\", \"tint\": \"#112233\"}",
                "default.json", "{\"entity\": \"*\", \"texture\": \"test:d.png\"}",
                "array.json", "[{\"entity\": \"minecraft:cow\", \"texture\": \"test:c.png\"}]",
                "entries.json", "{\"entries\": [{\"entity\": \"minecraft:pig\", \"texture\": \"test:p.png\"}]}",
                "broken.json", "{\"entity\": ",
                "invalid.json", "{\"entity\": \"Not An Id\", \"texture\": \"test:x.png\"}");
        ExampleGame.reload(dir);
        // The "#112233" hex string is read as the int 0x112233.
        assertEquals(0x112233, style("minecraft:zombie").tint());
        // No file names the bat, so its style comes from the "*" entry.
        assertEquals("test:d.png", style("minecraft:bat").texture().toString());
        assertEquals("test:c.png", style("minecraft:cow").texture().toString());
        assertEquals("test:p.png", style("minecraft:pig").texture().toString());

        BubbleStyleRegistry registry = MobTextBubbles.getStyleRegistry();
        registry.registerApiStyle(new ResourceLocation("minecraft:cow"), new BubbleStyle(new ResourceLocation("test:api.png")));
        // Reloading twice shows that the API style for the cow stays ahead of the pack's cow file
        // across more than one reload.
        ExampleGame.reload(dir);
        ExampleGame.reload(dir);
        assertEquals("test:api.png", style("minecraft:cow").texture().toString());
    }

    @Test
    void rightClickShowsTheProvidersLineOnceAndNoAnswerShowsNothing() {
        LivingEntity villager = say("minecraft:villager", 5, "Hello");
        LivingEntity cow = say("minecraft:cow", 6, null);
        assertEquals(List.of("Hello"), BubbleClientHandler.get(villager.m_19879_()).stream().map(b -> b.text).toList());
        assertNull(BubbleClientHandler.get(cow.m_19879_()));
    }

    @Test
    void bubblesRiseThenFadeAndGoAfterDisplayTicks() {
        // The property is set only around the click that creates the bubble, so only this bubble
        // gets 20 ticks.
        System.setProperty("displayTicks", "20");
        LivingEntity pig;
        try {
            pig = say("minecraft:pig", 5, "Oink");
        } finally {
            System.clearProperty("displayTicks");
        }
        BubbleClientHandler.Bubble bubble = BubbleClientHandler.get(pig.m_19879_()).get(0);
        // At age 0, rise is 0.25 × min(1, 0/5) = 0, and alpha is min(1, 20/10) = 1.
        assertEquals(0.0F, bubble.rise(0));
        assertEquals(1.0F, bubble.alpha(0));
        // At age 15, rise is 0.25 × min(1, 15/5) = 0.25, and alpha is (20 − 15)/10 = 0.5.
        ExampleGame.tick(15);
        assertTrue(bubble.rise(0) > 0.0F);
        assertTrue(bubble.alpha(0) < 1.0F);
        // At age 20, age >= displayTicks removes the bubble; its list is then empty, so the
        // entity's entry is removed too.
        ExampleGame.tick(5);
        assertNull(BubbleClientHandler.get(pig.m_19879_()));
    }

    @Test
    void drawsTheStyledBubbleWithinMaxDistanceAndPlainTextWithoutIt(@TempDir Path dir) throws IOException {
        ExampleGame.reload(pack(dir, "villager.json",
                "{\"entity\": \"minecraft:villager\", \"texture\": \"test:v.png\", \"tint\": \"#FF8040\"}"));
        // The mob at z = 40 is beyond the default maxDistance of 32, so only the first villager is
        // drawn.
        say("minecraft:villager", 5, "Hi");
        say("minecraft:villager", 40, "Too far");
        // Both lists are cleared and refilled in place by each draw, so these references stay
        // valid across both draws below.
        List<MultiBufferSource.BufferSource.Batch> drawn = Minecraft.m_91087_().m_91269_().m_110104_().drawn;
        List<Font.Draw> texts = Minecraft.m_91087_().f_91062_.draws;

        ExampleGame.draw(0);
        assertEquals(1, drawn.size());
        assertEquals("test:v.png", drawn.get(0).type().texture().toString());
        for (float[] vertex : drawn.get(0).vertices()) {
            // Slots 3 to 6 of a vertex hold r, g, b and a, so the tint #FF8040 becomes 1.0,
            // 0x80/255 and 0x40/255, with full alpha.
            assertArrayEquals(new float[] {1.0F, 0x80 / 255.0F, 0x40 / 255.0F, 1.0F}, Arrays.copyOfRange(vertex, 3, 7));
        }
        assertEquals(List.of("Hi"), texts.stream().map(Font.Draw::text).toList());
        // On the bubble, the text is drawn opaque black.
        assertEquals(0xFF000000, texts.get(0).color());

        System.setProperty("showBubble", "false");
        try {
            ExampleGame.draw(0);
        } finally {
            System.clearProperty("showBubble");
        }
        assertTrue(drawn.isEmpty());
        // Without the bubble, no batch is drawn and the text turns opaque white.
        assertEquals(0xFFFFFFFF, texts.get(0).color());
    }
}
