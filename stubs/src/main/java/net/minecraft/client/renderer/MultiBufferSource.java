// Stand-in for Minecraft 1.20.1's MultiBufferSource: one vertex buffer per RenderType, kept in memory.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** Vertices drawn in one batch, each x, y, z, r, g, b, a, u, v, light. */
        public record Batch(RenderType type, List<float[]> vertices) {}

        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        public final List<Batch> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return pending.computeIfAbsent(type, t -> new BufferBuilder()); }

        /** Draws what the type's buffer holds. */
        public void m_109912_(RenderType type) {
            BufferBuilder buffer = pending.remove(type);
            if (buffer != null) drawn.add(new Batch(type, buffer.vertices));
        }

        public void m_109911_() { List.copyOf(pending.keySet()).forEach(this::m_109912_); }
    }
}
