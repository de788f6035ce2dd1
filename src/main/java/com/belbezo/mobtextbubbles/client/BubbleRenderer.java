package com.belbezo.mobtextbubbles.client;

import com.belbezo.mobtextbubbles.MobTextBubbles;
import com.belbezo.mobtextbubbles.common.config.MobTextBubblesConfig;
import com.belbezo.mobtextbubbles.common.style.BubbleStyle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Draws the floating speech bubbles above mobs. When enabled, each line is
 * rendered with a 9-slice bubble under it; multiple lines stack upward.
 */
@Mod.EventBusSubscriber(modid = "mobtextbubbles", value = Dist.CLIENT)
public final class BubbleRenderer {

    /** World-space gap between consecutive bubbles. */
    private static final float WORLD_GAP = 0.10F;

    /** Padding around the text on each side inside the bubble, in texture pixels. */
    private static final int CORNER = 6;

    private static final int TAIL_W = 5;
    private static final int TAIL_H = 5;

    private BubbleRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();

        float partial = event.getPartialTick();
        Font font = mc.f_91062_;
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();

        // Compared with squared distance so no square root is taken per entity; the double cast
        // happens before multiplying.
        double maxDistSq = (double) MobTextBubblesConfig.maxDistance()
                * MobTextBubblesConfig.maxDistance();

        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (!(entity instanceof LivingEntity living)) continue;

            List<BubbleClientHandler.Bubble> bubbles = BubbleClientHandler.get(entity.m_19879_());
            if (bubbles == null || bubbles.isEmpty()) continue;

            double dx = entity.m_20185_() - camPos.f_82479_;
            double dy = entity.m_20186_() - camPos.f_82480_;
            double dz = entity.m_20189_() - camPos.f_82481_;
            // The cull uses the current position, not the interpolated one used for drawing.
            if (dx * dx + dy * dy + dz * dz > maxDistSq) continue;

            // Interpolated entity position (avoids jitter between ticks).
            double ex = Mth.m_14139_(partial, entity.f_19790_, entity.m_20185_());
            double ey = Mth.m_14139_(partial, entity.f_19791_, entity.m_20186_());
            double ez = Mth.m_14139_(partial, entity.f_19792_, entity.m_20189_());

            double headY = ey + living.m_20206_() + MobTextBubblesConfig.bubbleHeightOffset();

            // Resolve style once per entity.
            ResourceLocation entityId = EntityType.m_20613_(entity.m_6095_());
            BubbleStyle style = MobTextBubbles.getStyleRegistry().getStyle(entityId);

            // Size and element reads share one lock on the list, so the indices stay consistent
            // during the walk.
            synchronized (bubbles) {
                // Walk from the last bubble to the first, stacking each one above
                // the previous. Build cumulative offsets.
                int n = bubbles.size();
                float cumulative = 0.0F;
                // Iterating newest-to-oldest puts the last bubble nearest the head and pushes
                // earlier ones upward.
                for (int i = n - 1; i >= 0; i--) {
                    BubbleClientHandler.Bubble bubble = bubbles.get(i);
                    float rise = bubble.rise(partial);
                    float yOff = cumulative + rise;

                    float drawnHeight = drawBubble(pose, buffers, font, camera, style,
                            ex - camPos.f_82479_,
                            headY - camPos.f_82480_ + yOff,
                            ez - camPos.f_82481_,
                            bubble.text, bubble.alpha(partial));

                    // A fully faded bubble returns height 0 but still adds WORLD_GAP, so the stack
                    // keeps that spacing.
                    cumulative += drawnHeight + WORLD_GAP;
                }
            }
        }

        buffers.m_109911_();
    }

    /**
     * @param cx camera-relative bubble center x
     * @param cy camera-relative bubble center y
     * @param cz camera-relative bubble center z
     * @return approximate height of the rendered bubble in world units
     */
    private static float drawBubble(PoseStack pose, MultiBufferSource buffers, Font font, Camera camera,
                                    BubbleStyle style, double cx, double cy, double cz,
                                    String raw, float alpha) {
        // Below this alpha nothing is drawn and no height is reserved; the font would draw an
        // alpha byte under 4 fully opaque.
        if (alpha * 255.0F < 4.0F) return 0;

        Component text = BubbleTextFormatter.format(raw);
        float scale = MobTextBubblesConfig.bubbleScale();

        // Wrap at maxTextWidth so text doesn't overflow the bubble.
        List<FormattedCharSequence> lines = font.m_92923_(text, MobTextBubblesConfig.maxTextWidth());
        int textWidth = 0;
        for (FormattedCharSequence line : lines) {
            textWidth = Math.max(textWidth, font.m_92724_(line));
        }
        // Font line height in pixels.
        int lineHeight = 9;
        // At least one line's height, so empty text still gets a one-row bubble.
        int textHeight = lineHeight * Math.max(1, lines.size());

        pose.m_85836_();
        pose.m_85837_(cx, cy, cz);
        pose.m_252781_(camera.m_253121_());
        // Negative x and y turn the font's y-down pixel space into world up; scale converts pixels
        // to world units.
        pose.m_85841_(-scale, -scale, scale);

        // Alpha lands in the top byte, e.g. 1.0 gives 255 << 24 = 0xFF000000.
        int alphaBits = ((int) (alpha * 255.0F)) << 24;
        boolean shadow = MobTextBubblesConfig.showShadow();

        Matrix4f matrix = pose.m_85850_().m_252922_();
        // Packed block and sky light at maximum, so bubbles ignore world lighting.
        int light = 0x00F000F0;

        // ── 9-slice bubble (textured style) ──────────────────────────────────
        boolean useTexturedBubble = MobTextBubblesConfig.showBubble();
        if (useTexturedBubble) {
            ResourceLocation tex = style.texture();
            RenderType type = BubbleRenderType.bubble(tex);
            VertexConsumer buf = buffers.m_6299_(type);
            drawNineSliceBubble(matrix, buf, textWidth, textHeight, style, alpha, light);
            // The per-type call needs the BufferSource subtype; other sources skip it.
            if (buffers instanceof MultiBufferSource.BufferSource src) {
                src.m_109912_(type);
            }
            pose.m_85837_(0, 0, 0.01); // slight Z bump - no overlap with bubble
        }

        // ── Text ─────────────────────────────────────────────────────────────
        int bgColor;
        Font.DisplayMode mode;
        if (useTexturedBubble) {
            bgColor = 0x00000000;
            mode = Font.DisplayMode.NORMAL;
        } else if (MobTextBubblesConfig.showBackground()) {
            // Black at alpha 0x40, roughly a quarter opacity behind the text.
            bgColor = 0x40000000;
            mode = Font.DisplayMode.SEE_THROUGH;
        } else {
            bgColor = 0x00000000;
            mode = Font.DisplayMode.NORMAL;
        }
        // Black text on the textured bubble, white otherwise; alpha 0.5 gives 0x7F000000 or
        // 0x7FFFFFFF.
        int textColor = useTexturedBubble ? (0x00000000 | alphaBits) : (0x00FFFFFF | alphaBits);

        Matrix4f textMatrix = pose.m_85850_().m_252922_();

        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            float sx = -font.m_92724_(line) / 2.0F;
            // Centers the block vertically, e.g. two lines give textHeight 18 and rows at y -9 and
            // 0.
            float sy = i * lineHeight - textHeight / 2.0F;
            font.m_272191_(line, sx, sy, textColor, shadow, textMatrix, buffers, mode, bgColor, light);
        }

        pose.m_85849_();

        // Approximate total bubble height in world units (for stacking math).
        float pixelHeight = useTexturedBubble
                ? textHeight + CORNER * 2 + TAIL_H
                : textHeight;
        return pixelHeight * scale;
    }

    // ── 9-slice geometry ────────────────────────────────────────────────────
    //
    // Source PNG expected: style.textureSize() x style.textureSize() (assumed square).
    // Layout:
    //   • 4 corners: 6x6 source px (0-5,0-5): (9-14,0-5): (0-5,9-14): (9-14,9-14)
    //   • 4 edges:   stretchable middle strips on each side
    //   • Center:    1x1 source px at (7,7) - fully stretched
    //   • Tail:      5x5 source px at (0,16) - drawn below the bubble body.
    //
    private static void drawNineSliceBubble(Matrix4f pose, VertexConsumer buf,
                                            int textW, int textH,
                                            BubbleStyle style, float alpha, int light) {
        int atlas = style.textureSize();

        float hw = textW / 2.0F;
        float hh = textH / 2.0F;

        // Quad bounds in bubble-local pixels (text is centered at origin).
        float qx0 = -hw - CORNER;
        // For textW 40, hw is 20 and the body spans -26 to 26, i.e. textW plus two corners.
        float qx1 = hw + CORNER;
        float qy0 = -hh - CORNER;
        float qy1 = hh + CORNER;

        // Tint is packed RGB with its top byte ignored, e.g. 0xFF8040 gives 1.0, about 0.50 and
        // 0.25; alpha comes from the argument.
        float r = ((style.tint() >> 16) & 0xFF) / 255.0F;
        float g = ((style.tint() >> 8) & 0xFF) / 255.0F;
        float b = (style.tint() & 0xFF) / 255.0F;

        // With our flipped matrix, the +Y direction is "down" on screen.
        // The top of the bubble is qy0; the bottom is qy1.
        // The tail is therefore drawn BELOW qy1.

        // Corners
        quad(pose, buf, qx0, qy0, CORNER, CORNER, 0, 0, 6, 6, atlas, r, g, b, alpha, light);
        quad(pose, buf, qx1 - CORNER, qy0, CORNER, CORNER, 9, 0, 6, 6, atlas, r, g, b, alpha, light);
        quad(pose, buf, qx0, qy1 - CORNER, CORNER, CORNER, 0, 9, 6, 6, atlas, r, g, b, alpha, light);
        quad(pose, buf, qx1 - CORNER, qy1 - CORNER, CORNER, CORNER, 9, 9, 6, 6, atlas, r, g, b, alpha, light);

        // Edges (stretch 1 source px -> textW / textH)
        quad(pose, buf, qx0 + CORNER, qy0, textW, CORNER, 7, 0, 1, 6, atlas, r, g, b, alpha, light);
        quad(pose, buf, qx0 + CORNER, qy1 - CORNER, textW, CORNER, 7, 9, 1, 6, atlas, r, g, b, alpha, light);
        quad(pose, buf, qx0, qy0 + CORNER, CORNER, textH, 0, 7, 6, 1, atlas, r, g, b, alpha, light);
        quad(pose, buf, qx1 - CORNER, qy0 + CORNER, CORNER, textH, 9, 7, 6, 1, atlas, r, g, b, alpha, light);

        // Center
        quad(pose, buf, qx0 + CORNER, qy0 + CORNER, textW, textH, 7, 7, 1, 1, atlas, r, g, b, alpha, light);

        // Tail - drawn BELOW the bubble (in the +Y-down screen direction = larger qy)
        float tailLeft = -TAIL_W / 2.0F;
        // Centered on x = 0 (tailLeft is -2.5 for width 5) and starting at the body's bottom edge
        // qy1.
        quad(pose, buf, tailLeft, qy1, TAIL_W, TAIL_H, 0, 16, 5, 5,
                atlas, r, g, b, alpha, light);
    }

    /**
     * Single textured quad with its top-left corner at (x, y).
     * Texture source is in pixels of the source PNG; we normalise with atlas size.
     */
    private static void quad(Matrix4f pose, VertexConsumer buf,
                             float x, float y, float w, float h,
                             float u, float v, float uw, float vh,
                             int atlas,
                             float r, float g, float b, float a, int light) {
        // Source pixels become UVs, e.g. with atlas 32 a 6 px corner at u 9 spans 0.28125 to
        // 0.46875.
        float ratio = 1.0F / atlas;
        float u0 = u * ratio;
        float v0 = v * ratio;
        float u1 = (u + uw) * ratio;
        float v1 = (v + vh) * ratio;

        // bottom-left
        buf.m_252986_(pose, x, y + h, 0.0F).m_85950_(r, g, b, a).m_7421_(u0, v1)
                .m_85969_(light).m_86008_(OverlayTexture.f_118083_).m_5752_();

        // bottom-right
        buf.m_252986_(pose, x + w, y + h, 0.0F).m_85950_(r, g, b, a).m_7421_(u1, v1)
                .m_85969_(light).m_86008_(OverlayTexture.f_118083_).m_5752_();

        // top-right
        buf.m_252986_(pose, x + w, y, 0.0F).m_85950_(r, g, b, a).m_7421_(u1, v0)
                .m_85969_(light).m_86008_(OverlayTexture.f_118083_).m_5752_();

        // top-left
        buf.m_252986_(pose, x, y, 0.0F).m_85950_(r, g, b, a).m_7421_(u0, v0)
                .m_85969_(light).m_86008_(OverlayTexture.f_118083_).m_5752_();
    }
}
