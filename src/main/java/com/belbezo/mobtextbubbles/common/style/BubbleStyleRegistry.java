package com.belbezo.mobtextbubbles.common.style;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Mapeia IDs de entidade para estilos de balao e o padrao global. Repovoado pelo
 * {@code BubbleStyleLoader} e pela API para extensores de terceiros. Recarregar um
 * resource pack substitui as entradas pelos novos dados; o {@link #apiEntries} tem
 * prioridade sobre os estilos do resource pack.
 */
public final class BubbleStyleRegistry {

    private final Map<ResourceLocation, BubbleStyle> byEntity = new HashMap<>();

    /**
     * Entradas de estilo registradas pela API, na prioridade mais alta. Nunca sofre "clear"
     * em uma recarga, entao sobrevivem a uma recarga do resource pack.
     */
    private final Map<ResourceLocation, BubbleStyle> apiEntries = new ConcurrentHashMap<>();

    /** Padrao global atual. */
    private volatile BubbleStyle defaultStyle = BubbleStyle.defaultStyle();

    /** Sobrescrita do padrao pela API. Prevalece sobre o padrao do resource pack. */
    private volatile BubbleStyle apiDefaultStyle = null;

    /**
     * Order matters: the map is cleared, pack entries are added, and API entries go last so they
     * win for the same id. Among pack entries with the same id, the later one in the list wins.
     */
    public synchronized void rebuild(List<BubbleStyleEntry> entries, BubbleStyleEntry packDefault) {
        byEntity.clear();
        for (BubbleStyleEntry e : entries) {
            // Entries with a null id are skipped here. The default arrives only through
            // packDefault.
            if (e.entityId() != null) {
                byEntity.put(e.entityId(), e.style());
            }
        }
        // Estilos da API prevalecem sobre os do resource pack.
        byEntity.putAll(apiEntries);
         // O padrao vindo da API prevalece sobre o padrao do resource pack.
        if (apiDefaultStyle != null) {
            defaultStyle = apiDefaultStyle;
        } else if (packDefault != null) {
            defaultStyle = packDefault.style();
        } else  {
            defaultStyle = BubbleStyle.defaultStyle();
        }
    }

    public synchronized void registerApiStyle(ResourceLocation entityId, BubbleStyle style) {
        apiEntries.put(entityId, style);
        // Written to both maps: byEntity so it takes effect now, and apiEntries so it survives the
        // next rebuild.
        byEntity.put(entityId, style);
    }

    public synchronized void registerApiDefault(BubbleStyle style) {
        apiDefaultStyle = style;
        // Kept in apiDefaultStyle so rebuild still prefers it over the pack default.
        defaultStyle = style;
    }

    /** O estilo de um mob conhecido, ou o padrao se nao ha nenhum especifico. */
    public BubbleStyle getStyle(ResourceLocation entityId) {
        BubbleStyle specific = byEntity.get(entityId);
        // Entities without a specific style fall back to the current global default.
        return specific != null ? specific : defaultStyle;
    }

    /** O padrao sem verificacao por entidade. */
    public BubbleStyle getDefaultStyle() {
        return defaultStyle;
    }
}
