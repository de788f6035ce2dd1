// Stand-in for Forge 47's PlayerInteractEvent: a player uses a hand, on the side whose world the player is in.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;

    protected PlayerInteractEvent(Player player, InteractionHand hand) { this.player = player; this.hand = hand; }

    public Player getEntity() { return player; }

    public InteractionHand getHand() { return hand; }

    public Level getLevel() { return player.m_9236_(); }

    /** The player right-clicks an entity. */
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand); this.target = target; }

        public Entity getTarget() { return target; }
    }
}
