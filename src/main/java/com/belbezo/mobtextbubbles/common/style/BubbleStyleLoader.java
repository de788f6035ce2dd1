/*
 * Finds every JSON file under the bubble_styles folder in all namespaces during a resource reload,
 * reads each one into a tree off the game thread, then turns those trees into style entries on the
 * game thread and hands them to the shared registry. loadFiles runs on the background executor.
 * After the preparation barrier, apply runs on the game executor, so the registry is rebuilt only
 * once every file has been read. A file that fails to read or parse is logged and skipped, and the
 * other files still load.
 */
package com.belbezo.mobtextbubbles.common.style;

import com.belbezo.mobtextbubbles.MobTextBubbles;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Carrega os estilos de balao a partir do resource pack.
 * Junta as pastas {@code assets/<namespace>/bubble_styles/} de todos os namespaces.
 *
 * <p>Cada JSON pode ter uma destas formas:
 * <ul>
 *   <li>Um unico objeto;</li>
 *   <li>Um array de objetos;</li>
 *   <li>Um objeto com {@code "entries": [...]}.</li>
 * </ul>
 * Arquivos desconhecidos/mal formados sao ignorados com uma mensagem de log.
 */
public class BubbleStyleLoader implements PreparableReloadListener {

    /**
     * This Gson has no adapters and only reads raw JsonElement trees; BubbleStyleEntry.fromJson
     * maps the fields.
     */
    private static final Gson GSON = new GsonBuilder().create();
    private static final String FOLDER = "bubble_styles";
    private static final String SUFFIX = ".json";

    /**
     * Each reload replaces this registry's pack entries through rebuild; styles registered through
     * the API are kept by the registry itself.
     */
    private final BubbleStyleRegistry registry;

    public BubbleStyleLoader(BubbleStyleRegistry registry) {
        this.registry = registry;
    }

    @Override
    public CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager,
                                 ProfilerFiller prepareProfiler, ProfilerFiller applyProfiler,
                                 Executor backgroundExecutor, Executor gameExecutor) {
        // The barrier passes the finished map on only after every listener has prepared, and apply
        // then runs on the game executor.
        return CompletableFuture.supplyAsync(() -> loadFiles(manager), backgroundExecutor)
                .thenCompose(barrier::m_6769_)
                .thenAcceptAsync(this::apply, gameExecutor);
    }

    private Map<ResourceLocation, JsonElement> loadFiles(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> map = new HashMap<>();
        // The extra 1 covers the slash after the folder name: "bubble_styles" is 13 characters, so
        // 14 characters are dropped.
        int prefixLen = FOLDER.length() + 1;
        for (Map.Entry<ResourceLocation, Resource> e : manager.m_214159_(FOLDER,
                loc -> loc.m_135815_().endsWith(SUFFIX)).entrySet()) {
            ResourceLocation fileId = e.getKey();
            String path = fileId.m_135815_();
            // For mymod:bubble_styles/gold.json, dropping the first 14 and the last 5 characters
            // gives the key mymod:gold.
            ResourceLocation entryId = new ResourceLocation(fileId.m_135827_(),
                    path.substring(prefixLen, path.length() - SUFFIX.length()));
            try (Reader reader = e.getValue().m_215508_()) {
                JsonElement json = GsonHelper.m_13776_(GSON, reader, JsonElement.class);
                // An empty file gives null instead of throwing, so it gets its own message and no
                // map entry.
                if (json != null) {
                    map.put(entryId, json);
                } else {
                    MobTextBubbles.LOGGER.error(
                            "[MobTextBubbles] Couldn't load bubble style file {} from {} as it's null/empty",
                            entryId, fileId);
                }
            } catch (IllegalArgumentException | IOException | JsonParseException ex) {
                // A bad identifier, an I/O failure or broken JSON drops only this file, and the
                // loop goes on.
                MobTextBubbles.LOGGER.error(
                        "[MobTextBubbles] Couldn't parse bubble style file {} from {}: {}",
                        entryId, fileId, ex.getMessage());
            }
        }
        return map;
    }

    private void apply(Map<ResourceLocation, JsonElement> files) {
        List<BubbleStyleEntry> parsed = new ArrayList<>();
        BubbleStyleEntry packDefault = null;
        int fileCount = 0;
        int errorCount = 0;
        // fileCount counts every file in the map, even ones that add nothing; errorCount counts
        // only files whose parsing threw.
        for (Map.Entry<ResourceLocation, JsonElement> file : files.entrySet()) {
            fileCount++;
            try {
                JsonElement root = file.getValue();
                // A root that is neither an array nor an object, such as a bare string, adds no
                // entries and is not counted as an error.
                if (root.isJsonArray()) {
                    for (JsonElement el : root.getAsJsonArray()) {
                        // An element that is not an object throws and stops the rest of this file,
                        // but entries already added from earlier elements stay in parsed.
                        parsed.add(BubbleStyleEntry.fromJson(el.getAsJsonObject()));
                    }
                } else if (root.isJsonObject()) {
                    JsonObject obj = root.getAsJsonObject();
                    // If "entries" is present but is not an array, the whole object is parsed as a
                    // single entry.
                    if (obj.has("entries") && obj.get("entries").isJsonArray()) {
                        for (JsonElement el : obj.getAsJsonArray("entries")) {
                            parsed.add(BubbleStyleEntry.fromJson(el.getAsJsonObject()));
                        }
                    } else {
                        parsed.add(BubbleStyleEntry.fromJson(obj));
                    }
                }
            } catch (Exception ex) {
                errorCount++;
                MobTextBubbles.LOGGER.warn(
                        "[MobTextBubbles] Skipping malformed bubble style file {}: {}",
                        file.getKey(), ex.getMessage());
            }
        }

        // Separa o padrao curinga dos estilos por entidade
        List<BubbleStyleEntry> specific = new ArrayList<>();
        for (BubbleStyleEntry entry : parsed) {
            if (entry.entityId() == null) {
                // The files come from a HashMap, so which default is kept depends on its iteration
                // order, not on pack order.
                packDefault = entry; // o ultimo padrao encontrado ganha
            } else {
                specific.add(entry);
            }
        }

        // This runs on every reload, even with no files, so without a pack default the registry
        // falls back to the API default or the built-in one.
        registry.rebuild(specific, packDefault);
        // The first count is entries, not files: one file holding an array of three adds three.
        MobTextBubbles.LOGGER.info(
                "[MobTextBubbles] Loaded {} bubble style entries from {} files ({} skipped).",
                parsed.size(), fileCount, errorCount);
    }

}
