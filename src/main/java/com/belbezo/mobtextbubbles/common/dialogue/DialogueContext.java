package com.belbezo.mobtextbubbles.common.dialogue;

import net.minecraft.world.entity.player.Player;

/** What a dialogue provider is told: the player who spoke to the mob. */
public record DialogueContext(Player player) {
}
