// Stand-in for Minecraft 1.20.1's Entity: id, type, world and position.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    public double f_19790_, f_19791_, f_19792_;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public int m_19879_() { return id; }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    /** Bounding box height: every stand-in entity is as tall as a villager. */
    public float m_20206_() { return 1.95F; }

    /** Places the entity; it has not moved, so its previous position is the same. */
    public void m_6034_(double x, double y, double z) { this.x = f_19790_ = x; this.y = f_19791_ = y; this.z = f_19792_ = z; }
}
