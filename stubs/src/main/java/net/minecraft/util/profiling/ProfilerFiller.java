// Stand-in for Minecraft 1.20.1's ProfilerFiller: the stand-in game profiles nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
