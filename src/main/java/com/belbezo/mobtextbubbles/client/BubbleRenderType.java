package com.belbezo.mobtextbubbles.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Render type of the bubble body. */
public final class BubbleRenderType {

    private BubbleRenderType() {
    }

    /** The text type: position, colour, uv and light, the elements that BubbleRenderer.quad() writes. */
    public static RenderType bubble(ResourceLocation texture) {
        return RenderType.m_110497_(texture);
    }
}
