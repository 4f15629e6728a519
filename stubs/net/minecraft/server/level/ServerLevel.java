// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final Function<BlockPos, ResourceLocation> biomeSource;
    private final Map<ResourceLocation, Holder<Biome>> biomes = new HashMap<>();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    /** biomeSource gives the biome id at a block position. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minBuildHeight, int height,
            Function<BlockPos, ResourceLocation> biomeSource) {
        // Minecraft creates a level's random unseeded; here it comes from the world seed and
        // dimension id, so runs repeat.
        super(dimension, false, RandomSource.m_216335_(server.getSeed() ^ dimension.m_135782_().toString().hashCode()),
                minBuildHeight, height);
        this.server = server;
        this.biomeSource = biomeSource;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getSeed */
    public long m_7328_() {
        return server.getSeed();
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.getRecipeManager();
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        // Holders are made on demand for any id, even one with no registered biome; Minecraft's
        // come from the biome registry.
        return biomes.computeIfAbsent(biomeSource.apply(pos),
                id -> new Holder.Reference<>(ResourceKey.m_135785_(Registries.BIOME, id)));
    }

    /** sendParticles: inert, no client to send to */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return 0;
    }
}
