// The start: a short example doing the host's part (a plain stand-in for the game's loader and server).
package start;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.RecipeTransfers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaRegistration;

/**
 * Loads the mod as the game would: finds it through META-INF/mods.toml and {@code @Mod}, constructs it,
 * registers its event subscribers, fires the loading events, then starts a server with a player.
 */
public final class AtomCraftStart {
    /**
     * Set by load from mods.toml and null before it; count keeps only registry ids in this
     * namespace, and load registers only event subscribers whose modid equals it.
     */
    private static String modId;
    private static Object mod;
    /**
     * Every class beside mods.toml that loaded, whether annotated or not, in scan order;
     * annotatedWith searches only this list, so it is empty before load.
     */
    private static final List<Class<?>> MOD_CLASSES = new ArrayList<>();

    /** A running server and the player in it. */
    public record Game(MinecraftServer server, ServerPlayer player) {
        public ServerLevel level(ResourceKey<Level> key) {
            return server.m_129880_(key);
        }

        /**
         * Runs that many server ticks one after another on the calling thread; zero or a negative
         * count ticks nothing.
         */
        public void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                server.tickServer();
            }
        }
    }

    private AtomCraftStart() {
    }

    /** Loads the mod once per JVM; later calls return the loaded mod. */
    public static synchronized Object load() throws Exception {
        // Because the method is synchronized, concurrent callers wait for the first load and then
        // take this early return.
        if (mod != null) {
            return mod;
        }
        ClassLoader loader = AtomCraftStart.class.getClassLoader();
        // The first mods.toml this loader finds decides both the mod id and which class path entry
        // is scanned.
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("no META-INF/mods.toml on the class path");
        }
        modId = readModId(toml);
        Class<?> modClass = null;
        for (String name : classNames(toml)) {
            Class<?> type;
            try {
                // The false flag loads each class without running its static initializers; a class
                // that cannot be loaded is skipped and is not added to MOD_CLASSES.
                type = Class.forName(name, false, loader);
            } catch (Throwable notLoadable) {
                continue;
            }
            Mod found = type.getAnnotation(Mod.class);
            // If several classes carry @Mod with this id, the last one in scan order becomes the
            // mod class.
            if (found != null && found.value().equals(modId)) {
                modClass = type;
            }
            MOD_CLASSES.add(type);
        }
        if (modClass == null) {
            throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
        }

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // An integrated client: client-only subscribers are registered too.
        for (Class<?> type : MOD_CLASSES) {
            // Subscribers are registered before the mod is constructed, so their static handlers
            // are already on the bus when the events below are posted.
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // The @Mod class needs a no-argument constructor; listeners it adds to modBus receive
        // every event posted below.
        mod = modClass.getDeclaredConstructor().newInstance();

        // Registries in the game's order: blocks, items, block entities, menus, then the rest.
        modBus.post(new RegisterEvent(Registries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.MENU));
        modBus.post(new RegisterEvent(Registries.ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.SOUND_EVENT));
        modBus.post(new RegisterEvent(Registries.MOB_EFFECT));
        modBus.post(new RegisterEvent(Registries.f_279569_));
        // Posted after ENTITY_TYPE registration, so the entity types it refers to already exist.
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new SpawnPlacementRegisterEvent());
        // The integrated client: client setup (its work runs at once), renderers and model layers, baked so
        // errors show; opening a menu opens its screen on the client menu.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        Minecraft client = Minecraft.m_91087_();
        // Every layer definition registered in roots is baked before the entity renderers are
        // built from that same model set, so a broken layer fails here rather than at render time.
        client.m_167973_().roots.keySet().forEach(client.m_167973_()::m_171103_);
        client.entityRenderers = EntityRenderers.createEntityRenderers(
                new EntityRendererProvider.Context(client.m_167973_()));
        // Menus opened through NetworkHooks then get their client screen, titled by
        // NetworkHooks.openingTitle.
        NetworkHooks.clientScreenOpener = (type, menu) ->
                MenuScreens.open(type, menu, NetworkHooks.openingTitle);
        // Jade: each @WailaPlugin gets both registrations (an integrated client).
        for (Class<?> type : annotatedWith(WailaPlugin.class)) {
            // The cast throws if an annotated class does not implement IWailaPlugin; register and
            // registerClient both receive the single shared registration.
            IWailaPlugin plugin = (IWailaPlugin) type.getDeclaredConstructor().newInstance();
            plugin.register(WailaRegistration.INSTANCE);
            plugin.registerClient(WailaRegistration.INSTANCE);
        }
        // JEI: each @JeiPlugin registers its recipe transfer handlers.
        for (Class<?> type : annotatedWith(JeiPlugin.class)) {
            ((IModPlugin) type.getDeclaredConstructor().newInstance()).registerRecipeTransferHandlers(RecipeTransfers.INSTANCE);
        }
        // On a repeat call, none of the events or plugin registrations above run again.
        return mod;
    }

    /** Loads the mod if needed and starts a fresh server with one player in the overworld. */
    public static Game start(long seed) throws Exception {
        // Only the first start loads the mod; each later start builds a new server and player on
        // the registries already filled.
        load();
        MinecraftServer server = new MinecraftServer(seed);
        // The player is placed in the level keyed by Level.f_46428_ and then added to the server's
        // m_6846_ list.
        ServerPlayer player = new ServerPlayer(server, server.m_129880_(Level.f_46428_), "Dev");
        server.m_6846_().addPlayer(player);
        // The client's player is the server player object itself, and setScreen(null) clears any
        // screen left by an earlier game in the same JVM.
        Minecraft.m_91087_().player = player;
        Minecraft.m_91087_().setScreen(null);
        return new Game(server, player);
    }

    /** Annotated classes found beside mods.toml. */
    public static List<Class<?>> annotatedWith(Class<? extends Annotation> annotation) {
        // The filter keeps scan order, and Stream.toList returns a list the caller cannot modify.
        return MOD_CLASSES.stream().filter(type -> type.isAnnotationPresent(annotation)).toList();
    }

    private static String readModId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            // With multiline mode, only a line starting with optional spaces and then modId = "…"
            // matches, and the first such line wins; for the line modId = "examplemod" the group
            // is examplemod.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            return m.group(1);
        }
    }

    /** Class names in the class path entry (folder or jar) that holds mods.toml. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        // For a jar, every .class entry in the whole jar is listed, not only those near mods.toml.
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(toClassName(n)));
            }
            return names;
        }
        // mods.toml sits in root/META-INF, so two parents up is the class path root; for
        // /out/classes/META-INF/mods.toml that is /out/classes.
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            // Backslashes become slashes so that folder paths on Windows turn into the same dotted
            // names as jar entries.
            files.map(p -> root.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class"))
                    .forEach(n -> names.add(toClassName(n)));
        }
        return names;
    }

    private static String toClassName(String path) {
        // Strips the .class suffix and turns slashes into dots: com/x/Foo$Bar.class becomes
        // com.x.Foo$Bar, the binary name Class.forName expects.
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    public static void main(String[] args) throws Exception {
        // A first argument that is not a number makes Long.parseLong throw before anything starts.
        Game game = start(args.length > 0 ? Long.parseLong(args[0]) : 20261217L);
        System.out.println("Loaded mod '" + modId + "': " + mod.getClass().getName());
        // Each count covers only ids in the mod's own namespace, so vanilla entries are left out.
        System.out.printf("blocks %d, items %d, block entity types %d, menus %d, entity types %d, sounds %d, creative tabs %d%n",
                count(ForgeRegistries.BLOCKS.getKeys()), count(ForgeRegistries.ITEMS.getKeys()),
                count(ForgeRegistries.BLOCK_ENTITY_TYPES.getKeys()), count(ForgeRegistries.MENU_TYPES.getKeys()),
                count(ForgeRegistries.ENTITY_TYPES.getKeys()), count(ForgeRegistries.SOUND_EVENTS.getKeys()),
                count(ForgeRegistries.get(Registries.f_279569_).getKeys()));
        Minecraft client = Minecraft.m_91087_();
        System.out.printf("client: %d menu screens, %d entity renderers, %d model layers%n",
                ForgeRegistries.MENU_TYPES.getValues().stream().filter(type -> MenuScreens.getConstructor(type) != null).count(),
                client.entityRenderers.size(), client.m_167973_().roots.size());
        for (ServerLevel level : game.server().m_129785_()) {
            System.out.println("level " + level.m_46472_().m_135782_());
        }
        // Twenty ticks run synchronously before the game time is read back from the player's
        // level.
        game.tick(20);
        System.out.println("ticked 20, game time " + game.player().m_9236_().m_46467_());
        for (Component message : game.player().chatMessages) {
            System.out.println("chat: " + message.getString());
        }
    }

    private static long count(Collection<ResourceLocation> ids) {
        // Matches the namespace exactly against modId, which load has set before main calls this.
        return ids.stream().filter(id -> id.getNamespace().equals(modId)).count();
    }
}
