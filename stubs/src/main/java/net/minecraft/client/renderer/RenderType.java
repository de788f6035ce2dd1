// Stand-in for Minecraft 1.20.1's RenderType: how a batch of vertices is drawn, and with which texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /** Position, colour, texture uv and light; no overlay. */
    public static RenderType m_110497_(ResourceLocation texture) { return new RenderType("text", texture); }
}
