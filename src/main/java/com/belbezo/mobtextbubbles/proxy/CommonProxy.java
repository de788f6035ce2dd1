package com.belbezo.mobtextbubbles.proxy;

/**
 * Base proxy: declares the side-specific hooks, which do nothing here.
 */
public class CommonProxy {

    /**
     * Runs during post-initialization.
     */
    public void postInit() {
        // No-op here
    }

    /**
     * Shows a text bubble over the given entity for the given number of ticks.
     */
    public void handleShowBubble(int entityId, String text, int displayTicks) {
        // No-op here
    }
}
