package com.belbezo.mobtextbubbles.common.style;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

/**
 * Uma entrada do JSON de estilo. Temporaria: carregada pelo loader, depois aplicada
 * ao registry. Uma entrada sem entidade (ou com curinga) vale como padrao global.
 */
public final class BubbleStyleEntry {

    private final ResourceLocation entityId; // null/ausente = estilo padrao
    private final BubbleStyle style;

    public BubbleStyleEntry(ResourceLocation entityId, BubbleStyle style) {
        this.entityId = entityId;
        this.style = style;
    }

    public ResourceLocation entityId() {
        return entityId;
    }

    public BubbleStyle style() {
        return style;
    }

    /**
     * Faz o parse de um JSON no formato:
     * <pre>
     * {
     *   "entity": "*" | "minecraft:villager",   // opcional; "*" / "any" / "default" / ausente = estilo padrao
     *   "texture": "mobtextbubbles:textures/gui/bubble_gold.png",
     *   "texture_size": 32,                      // opcional, padrao 32
     *   "tint": "#FFE066"                        // opcional, padrao FFFFFF
     * }
     * </pre>
     */
    public static BubbleStyleEntry fromJson(JsonObject json) {
        ResourceLocation entity = null;
        if (json.has("entity")) {
            String e = GsonHelper.m_13906_(json, "entity");
            // "*" must match exactly, while "any" and "default" match in any case. All three leave
            // entity null, which marks the global default.
            if (!e.equals("*") && !e.equalsIgnoreCase("any") && !e.equalsIgnoreCase("default")) {
                // An invalid id throws here. The loader then logs the file and skips the rest of
                // it.
                entity = new ResourceLocation(e);
            }
        }
        // Unlike the other fields, the texture has no fallback value.
        String texturePath = GsonHelper.m_13906_(json, "texture");
        ResourceLocation texture = new ResourceLocation(texturePath);
        // A value of 0 or less is turned into 32 by BubbleStyle.
        int size = GsonHelper.m_13824_(json, "texture_size", 32);
        int tint = 0xFFFFFF;
        if (json.has("tint")) {
            // Every '#' is removed, so "#FFE066" and "FFE066" both give 0xFFE066. Text that is not
            // hex, or a value above 7FFFFFFF such as "FFFFFFFF", becomes white instead of failing
            // the entry.
            String hex = GsonHelper.m_13906_(json, "tint").replace("#", "");
            try {
                tint = Integer.parseInt(hex, 16);
            } catch (NumberFormatException ignored) {
                tint = 0xFFFFFF;
            }
        }
        return new BubbleStyleEntry(entity, new BubbleStyle(texture, size, tint));
    }
}
