// Stand-in for Minecraft 1.20.1's BufferBuilder: keeps each vertex as x, y, z, r, g, b, a, u, v, light.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    private final float[] next = new float[10];

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
        return set(0, p.x, p.y, p.z);
    }

    @Override public VertexConsumer m_85950_(float r, float g, float b, float a) { return set(3, r, g, b, a); }

    @Override public VertexConsumer m_7421_(float u, float v) { return set(7, u, v); }

    @Override public VertexConsumer m_85969_(int light) { return set(9, light); }

    /** The text format has no overlay element, so the value is dropped. */
    @Override public VertexConsumer m_86008_(int overlay) { return this; }

    @Override public void m_5752_() { vertices.add(next.clone()); }

    private VertexConsumer set(int at, float... values) {
        System.arraycopy(values, 0, next, at, values.length);
        return this;
    }
}
