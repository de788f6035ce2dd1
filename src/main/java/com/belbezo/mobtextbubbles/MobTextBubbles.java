package com.belbezo.mobtextbubbles;

import com.belbezo.mobtextbubbles.common.config.MobTextBubblesConfig;
import com.belbezo.mobtextbubbles.common.network.MobTextBubblesNetwork;
import com.belbezo.mobtextbubbles.common.style.BubbleStyleRegistry;
import com.belbezo.mobtextbubbles.proxy.ClientProxy;
import com.belbezo.mobtextbubbles.proxy.CommonProxy;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's entry point: mobs say lines that appear as speech bubbles above their heads. */
@Mod("mobtextbubbles")
public final class MobTextBubbles {

    public static final Logger LOGGER = LoggerFactory.getLogger("mobtextbubbles");

    /** Client-side hooks on the client, no-ops on a dedicated server. */
    public static final CommonProxy PROXY = DistExecutor.unsafeRunForDist(() -> ClientProxy::new, () -> CommonProxy::new);

    private static final BubbleStyleRegistry STYLE_REGISTRY = new BubbleStyleRegistry();

    public MobTextBubbles() {
        MobTextBubblesConfig.register();
        FMLJavaModLoadingContext.get().getModEventBus().register(this);
    }

    /** Bubble styles from resource packs and from the API. */
    public static BubbleStyleRegistry getStyleRegistry() {
        return STYLE_REGISTRY;
    }

    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        MobTextBubblesNetwork.register();
    }

    @SubscribeEvent
    public void onLoadComplete(FMLLoadCompleteEvent event) {
        PROXY.postInit();
    }
}
