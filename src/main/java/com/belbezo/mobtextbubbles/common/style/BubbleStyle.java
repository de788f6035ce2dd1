package com.belbezo.mobtextbubbles.common.style;

import net.minecraft.resources.ResourceLocation;

/**
 * Estilo visual de um balao: textura, tamanho da textura e cor.
 * Imutavel; criado a partir dos JSON de resource pack ou pela API.
 */
public final class BubbleStyle {

    /** Textura padrao usada se nada e encontrado. */
    public static final ResourceLocation DEFAULT_TEXTURE =
            new ResourceLocation("mobtextbubbles", "textures/gui/bubble.png");

    private final ResourceLocation texture;
    private final int textureSize; // tamanho do PNG (padrao 32)
    /**
     * Plain RGB value. The constructors here never add an alpha channel.
     */
    private final int tint;        // cor RGB

    public BubbleStyle(ResourceLocation texture, int textureSize, int tint) {
        this.texture = texture;
        // Zero or negative sizes become 32, so textureSize() is always positive.
        this.textureSize = textureSize <= 0 ? 32 : textureSize;
        this.tint = tint;
    }

    /** Estilo com a textura dada, tamanho 32 e cor branca. */
    public BubbleStyle(ResourceLocation texture) {
        this(texture, 32, 0xFFFFFF);
    }

    /**
     * Builds a new instance on every call.
     */
    public static BubbleStyle defaultStyle() {
        return new BubbleStyle(DEFAULT_TEXTURE, 32, 0xFFFFFF);
    }

    public ResourceLocation texture() {
        return texture;
    }

    public int textureSize() {
        return textureSize;
    }

    public int tint() {
        return tint;
    }
}
