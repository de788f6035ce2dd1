// Stand-in for Minecraft 1.20.1's OverlayTexture.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No hurt or white flash: u 0, v 10. */
    public static final int f_118083_ = 10 << 16;
}
