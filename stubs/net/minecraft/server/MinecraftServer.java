// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import com.google.gson.Gson;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * The server: one ServerLevel for the overworld, the nether, the end and each data/<ns>/dimension/<name>.json
 * on the class path (key <ns>:<name>; heights from its dimension_type JSON, biomes from its biome_source).
 */
public class MinecraftServer {
    private static final Pattern DATA = Pattern.compile("data/([^/]+)/(dimension|dimension_type)/([^/]+)\\.json");
    private final long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();
    private int tickCount;

    public MinecraftServer(long seed) {
        this(seed, false);
    }

    /** safeMode: as the game's --safeMode (vanilla data pack only), no levels from data dimension files. */
    public MinecraftServer(long seed, boolean safeMode) {
        this.seed = seed;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, -64, 384, fixed("minecraft:plains")));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0, 256, fixed("minecraft:nether_wastes")));
        levels.put(Level.END, new ServerLevel(this, Level.END, 0, 256, fixed("minecraft:the_end")));
        Map<String, Map<?, ?>> types = new LinkedHashMap<>();
        Map<String, Map<?, ?>> dimensions = new LinkedHashMap<>();
        (safeMode ? Map.<String, Map<?, ?>>of() : readDataFiles()).forEach((path, json) -> {
            Matcher m = DATA.matcher(path);
            if (m.matches()) {
                (m.group(2).equals("dimension") ? dimensions : types).putIfAbsent(m.group(1) + ":" + m.group(3), json);
            }
        });
        dimensions.forEach((id, json) -> {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, location(id));
            // Only a type named by an id is looked up; an inline type object, which Minecraft
            // accepts, or an unknown id, which fails loading in Minecraft, falls back to -64 and
            // 384 here.
            Map<?, ?> type = json.get("type") instanceof String t ? types.get(location(t).toString()) : null;
            int minY = type != null && type.get("min_y") instanceof Double d ? d.intValue() : -64;
            int height = type != null && type.get("height") instanceof Double d ? d.intValue() : 384;
            Map<?, ?> generator = json.get("generator") instanceof Map<?, ?> g ? g : Map.of();
            Map<?, ?> source = generator.get("biome_source") instanceof Map<?, ?> s ? s : Map.of();
            levels.put(key, new ServerLevel(this, key, minY, height, biomeSource(source)));
        });
    }

    private static ResourceLocation location(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    private static Function<BlockPos, ResourceLocation> fixed(String biome) {
        ResourceLocation id = location(biome);
        return pos -> id;
    }

    /** minecraft:fixed (biome), minecraft:checkerboard (biomes, scale); otherwise the first biome listed, or plains. */
    private static Function<BlockPos, ResourceLocation> biomeSource(Map<?, ?> source) {
        List<ResourceLocation> biomes = new ArrayList<>();
        Object listed = source.containsKey("biome") ? source.get("biome") : source.get("biomes");
        for (Object entry : listed instanceof List<?> list ? list : Collections.singletonList(listed)) {
            Object name = entry instanceof Map<?, ?> map ? map.get("biome") : entry;
            if (name instanceof String s) {
                biomes.add(location(s));
            }
        }
        if (biomes.isEmpty()) {
            return fixed("minecraft:plains");
        }
        if (!"minecraft:checkerboard".equals(location(String.valueOf(source.get("type"))).toString()) || biomes.size() == 1) {
            return fixed(biomes.get(0).toString());
        }
        int shift = (source.get("scale") instanceof Double d ? d.intValue() : 2) + 4;
        return pos -> biomes.get(Math.floorMod((pos.m_123341_() >> shift) + (pos.m_123343_() >> shift), biomes.size()));
    }

    /** Every data/<ns>/dimension(_type)/<name>.json on the class path, parsed (directories and jars, first one wins). */
    private static Map<String, Map<?, ?>> readDataFiles() {
        // Minecraft takes dimensions from its enabled data packs and world settings; this stub
        // instead scans class path directories and jars for the files.
        Deque<File> todo = new ArrayDeque<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                todo.add(new File(entry));
            }
        }
        try {
            for (ClassLoader loader = MinecraftServer.class.getClassLoader(); loader != null; loader = loader.getParent()) {
                if (loader instanceof URLClassLoader urls) {
                    for (URL url : urls.getURLs()) {
                        todo.add(new File(url.toURI()));
                    }
                }
            }
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("file")) {
                    todo.add(new File(url.toURI()).getParentFile());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the class path", e);
        }
        Map<String, Map<?, ?>> found = new LinkedHashMap<>();
        Set<File> seen = new LinkedHashSet<>();
        while (!todo.isEmpty()) {
            File root = todo.poll().getAbsoluteFile();
            if (!seen.add(root)) {
                continue;
            }
            try {
                if (root.isDirectory() && new File(root, "data").isDirectory()) {
                    try (Stream<Path> files = Files.walk(root.toPath().resolve("data"))) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            String path = root.toPath().relativize(file).toString().replace('\\', '/');
                            // The first file found wins here, whereas Minecraft lets a later data
                            // pack replace an earlier pack's file of the same path.
                            if (DATA.matcher(path).matches() && !found.containsKey(path)) {
                                found.put(path, (Map<?, ?>) new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), Object.class));
                            }
                        }
                    }
                } else if (root.isFile()) {
                    try (JarFile jar = new JarFile(root)) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            if (DATA.matcher(entry.getName()).matches() && !found.containsKey(entry.getName())) {
                                String text = new String(jar.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                                found.put(entry.getName(), (Map<?, ?>) new Gson().fromJson(text, Object.class));
                            }
                        }
                        Manifest manifest = jar.getManifest();
                        String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                        for (String entry : classPath == null ? new String[0] : classPath.trim().split("\\s+")) {
                            todo.add(new File(new URL(root.toURI().toURL(), entry).toURI()));
                        }
                    }
                }
            } catch (IOException | java.net.URISyntaxException | IllegalArgumentException e) {
                // not a readable class path entry
            }
        }
        return found;
    }

    public long getSeed() {
        return seed;
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** getLevel: null when there is no such dimension */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /** One server tick: every level ticks (game time, entities with the players' open menus, block entities). */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        // Then each player's open menu: closed when no longer valid, else its changes are sent.
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            // Minecraft does this inside each player's own tick, broadcasting changes before the
            // validity check; here an invalid menu is closed without a final broadcast.
            AbstractContainerMenu menu = player.f_36096_;
            if (menu != null && !menu.m_6875_(player)) {
                player.closeContainer();
            } else if (menu != null) {
                menu.m_38946_();
            }
        }
    }
}
