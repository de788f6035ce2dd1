// Stand-in for Minecraft 1.20.1's Mth: the math helper the mod calls.
package net.minecraft.util;

public class Mth {
    /** Linear interpolation from start (delta 0) to end (delta 1). */
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
}
