package com.belbezo.mobtextbubbles.client;

import net.minecraft.network.chat.Component;

/** Turns a received line into display text; the font reads § formatting codes itself. */
public final class BubbleTextFormatter {

    private BubbleTextFormatter() {
    }

    public static Component format(String raw) {
        return Component.m_237113_(raw);
    }
}
