// Stand-in for Forge 47's PacketDistributor: in single player the one client receives every packet.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(); }

    public static class PacketTarget {
    }
}
