// Stand-in for Minecraft 1.20.1 and Forge 47 running the mod in single player: the example, and the host the tests drive.
package example;

import com.belbezo.mobtextbubbles.api.EntityProviders;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Quaternionf;

public final class ExampleGame {
    private static final ServerLevel SERVER_LEVEL = new ServerLevel();
    public static final Player SERVER_PLAYER = new Player(SERVER_LEVEL);
    private static final List<PreparableReloadListener> RELOAD_LISTENERS = new ArrayList<>();
    private static boolean started;

    private ExampleGame() {
    }

    /** Usage: PACK ENTITY LINE... */
    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("Usage: PACK ENTITY LINE...");
            System.exit(2);
        }
        start();
        reload(Path.of(args[0]));
        // Another mod's dialogue provider: the mob says the given lines in turn.
        Deque<String> lines = new ArrayDeque<>(List.of(args).subList(2, args.length));
        EntityProviders.register((mob, ctx) -> lines.poll());
        LivingEntity mob = spawn(args[1], 0, 0, 5);
        for (int i = 2; i < args.length; i++) {
            rightClick(mob);
            tick(10);
        }
        draw(0);
        Minecraft mc = Minecraft.m_91087_();
        for (MultiBufferSource.BufferSource.Batch batch : mc.m_91269_().m_110104_().drawn) {
            float[] v = batch.vertices().get(0);
            System.out.printf("bubble: texture %s, tint %.2f %.2f %.2f, alpha %.2f, %d quads, top at y %.2f%n",
                    batch.type().texture(), v[3], v[4], v[5], v[6], batch.vertices().size() / 4,
                    batch.vertices().stream().mapToDouble(p -> p[1]).max().orElse(0));
        }
        for (Font.Draw d : mc.f_91062_.draws) {
            System.out.printf("text \"%s\": colour %08X, background %08X, %s%n", d.text(), d.color(), d.background(), d.mode());
        }
    }

    /** Loads the mod as Forge does, once: constructs it, subscribes its handlers and posts the start-up events. */
    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = classes();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && List.of(s.value()).contains(Dist.CLIENT)) {
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        RegisterClientReloadListenersEvent reloadListeners = new RegisterClientReloadListenersEvent();
        modBus.post(reloadListeners);
        RELOAD_LISTENERS.addAll(reloadListeners.listeners);
        // Only common setup and load complete are posted; Forge also posts FMLClientSetupEvent,
        // which no subscriber receives here.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLLoadCompleteEvent());
    }

    /** Every class compiled beside this one, as Forge scans a mod jar. */
    private static List<Class<?>> classes() throws Exception {
        Path root = Path.of(ExampleGame.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ExampleGame.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Reloads the client's resources from these pack folders; later packs override earlier ones. */
    public static void reload(Path... packs) {
        MultiPackResourceManager manager = new MultiPackResourceManager(List.of(packs));
        ProfilerFiller profiler = new ProfilerFiller() { };
        for (PreparableReloadListener listener : RELOAD_LISTENERS) {
            // Runs each listener on the calling thread, with Runnable::run as both executors and
            // an already completed barrier, so preparing and applying happen back to back.
            // Minecraft prepares on background threads and waits at the barrier for all listeners.
            listener.m_5540_(CompletableFuture::completedFuture, manager, profiler, profiler, Runnable::run, Runnable::run).join();
        }
    }

    /** A mob in the server's world; in single player the client shows the same entity. */
    public static LivingEntity spawn(String type, double x, double y, double z) {
        LivingEntity mob = new LivingEntity(new EntityType<>(new ResourceLocation(type)), SERVER_LEVEL);
        mob.m_6034_(x, y, z);
        // The client list gets the very same object, whereas Minecraft gives the client its own
        // copy of the entity, matched by id.
        Minecraft.m_91087_().f_91073_.entities.add(mob);
        return mob;
    }

    /** The player right-clicks an entity: the event fires for each hand, on the client and on the server. */
    public static void rightClick(Entity target) {
        for (InteractionHand hand : InteractionHand.values()) {
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(Minecraft.m_91087_().f_91074_, hand, target));
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(SERVER_PLAYER, hand, target));
        }
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** Draws one frame from the player's eyes; the buffers and the font keep what it drew. */
    public static void draw(float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91269_().m_110104_().drawn.clear();
        mc.f_91062_.draws.clear();
        // Uses an identity rotation; Minecraft turns the camera with the player's look.
        Camera camera = new Camera(new Vec3(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_() + 1.62, mc.f_91074_.m_20189_()), new Quaternionf());
        // Posts only the AFTER_PARTICLES stage, while Minecraft posts several stages each frame.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), partialTick, camera));
    }
}
