// Stand-in for Minecraft 1.20.1's Level: a world, on the server or on the client.
package net.minecraft.world.level;

public abstract class Level {
    private final boolean clientSide;

    protected Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }
}
