// Stand-in for Minecraft 1.20.1's MultiPackResourceManager: resource packs read from folders.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * Reads loose files from pack folders, where Minecraft's constructor takes a PackType and opened
 * PackResources; only the assets side exists here.
 */
public class MultiPackResourceManager implements ResourceManager {
    private final List<Path> packs;

    /** Later packs override earlier ones. */
    public MultiPackResourceManager(List<Path> packs) { this.packs = packs; }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new HashMap<>();
        for (Path pack : packs) {
            Path assets = pack.resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> files = Files.walk(assets)) {
                for (Path file : files.filter(Files::isRegularFile).toList()) {
                    Path rel = assets.relativize(file);
                    if (rel.getNameCount() < 3) continue;
                    String name = rel.subpath(1, rel.getNameCount()).toString().replace(File.separatorChar, '/');
                    if (!name.startsWith(path + "/")) continue;
                    ResourceLocation id = new ResourceLocation(rel.getName(0).toString(), name);
                    if (filter.test(id)) found.put(id, new Resource(file));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
