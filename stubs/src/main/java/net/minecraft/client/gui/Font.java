// Stand-in for Minecraft 1.20.1's Font: 6 px a character, word wrap, and a record of each text drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { NORMAL, SEE_THROUGH }

    public record Draw(String text, int color, DisplayMode mode, int background) {}

    private record Line(String text) implements FormattedCharSequence {}

    public final List<Draw> draws = new ArrayList<>();

    /** Breaks the text between words so that each line fits maxWidth; a longer word keeps a line of its own. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = null;
        for (String word : text.getString().split(" ")) {
            if (line != null && (line.length() + 1 + word.length()) * 6 > maxWidth) {
                lines.add(new Line(line));
                line = null;
            }
            line = line == null ? word : line + " " + word;
        }
        lines.add(new Line(line));
        return lines;
    }

    public int m_92724_(FormattedCharSequence line) { return ((Line) line).text.length() * 6; }

    public int m_272191_(FormattedCharSequence line, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        draws.add(new Draw(((Line) line).text, color, mode, background));
        return (int) x + m_92724_(line);
    }
}
