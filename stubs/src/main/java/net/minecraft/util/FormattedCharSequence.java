// Stand-in for Minecraft 1.20.1's FormattedCharSequence: one laid-out line of text, made by Font.
package net.minecraft.util;

public interface FormattedCharSequence {
}
