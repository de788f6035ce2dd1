// Stand-in for Minecraft 1.20.1's Component: a piece of chat or display text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
}
