// Stand-in for Minecraft 1.20.1's ClientLevel: the client's world and the entities it shows.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();

    public ClientLevel() { super(true); }

    public Iterable<Entity> m_104735_() { return entities; }
}
