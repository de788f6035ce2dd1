// Stand-in for Minecraft 1.20.1's Player.
package net.minecraft.world.entity.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /**
     * Makes its own EntityType; Minecraft shares one.
     */
    public Player(Level level) { super(new EntityType<>(new ResourceLocation("player")), level); }
}
