// Stand-in for Forge 47's NetworkRegistry: builds a channel between this JVM's server and client.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private Supplier<String> version;
        private Predicate<String> clientAccepts;
        private Predicate<String> serverAccepts;

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { this.version = version; return this; }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepts) { clientAccepts = accepts; return this; }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepts) { serverAccepts = accepts; return this; }

        /** Both sides run this version, so the channel connects when each side accepts it. */
        public SimpleChannel simpleChannel() { return new SimpleChannel(clientAccepts.test(version.get()) && serverAccepts.test(version.get())); }
    }
}
