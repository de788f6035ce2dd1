// Stand-in for Minecraft 1.20.1's ResourceManager: the resources of the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Every resource under {@code assets/<namespace>/<path>/} whose id passes the filter. */
    Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter);
}
