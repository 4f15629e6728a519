/*
 * Gives a player, on use, a text readout of where they stand relative to the miniverse starting
 * laboratory: a zone name and an estimated heat level from 0 to 5, and, while sneaking,
 * coordinates plus predicted abandoned sites nearby. Every measurement is taken from a lab centre
 * at the level spawn's x/z and a fixed height of 64, and the heat level comes from horizontal
 * distance to that centre, with the biome deciding beyond 100 blocks. Site predictions never read
 * blocks. Instead, each chunk in a ring 50–755 blocks from the centre seeds its own random source
 * from the world seed and chunk coordinates, then draws a fixed sequence of values that decides
 * whether a site exists, where it lies and what kind it is. Both scan methods derive the same
 * seeds, so the single nearest site and the creative list agree.
 */
package com.garlanix.atomcraft.item;

import com.garlanix.atomcraft.world.AtomCraftDimensions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class SurveyModuleItem extends AtomCraftMaterialItem {
    /**
     * Multipliers mixed with the chunk coordinates when each chunk's random source is seeded;
     * changing either one moves every predicted site.
     */
    static final long CHUNK_X_SEED = 341873128712L;
    static final long CHUNK_Z_SEED = 132897987541L;
    /**
     * The lab interior test subtracts one from each half-size, so the shelter covers |dx| ≤ 5 and
     * |dz| ≤ 4 from the centre.
     */
    private static final int LAB_HALF_WIDTH = 6;
    private static final int LAB_HALF_LENGTH = 5;
    private static final int LAB_INTERIOR_HEIGHT = 5;
    /**
     * Fixed floor height of the lab; the y of the level spawn is discarded.
     */
    private static final int LAB_SPAWN_Y = 64;
    private static final double LAB_OUTER_HEAT_START = 9.0D;
    /**
     * Base probability that a chunk in the scan ring holds a site; ruinChance scales it up for
     * closer chunks.
     */
    private static final float CAVE_RUIN_CHANCE = 0.075F;
    /**
     * Share of sites labelled abandoned lab; the remainder is split between survey camp and
     * survival shelter.
     */
    private static final float ABANDONED_LAB_CHANCE = 0.48F;
    private static final int NEAR_SITE_RADIUS_END = 150;
    /**
     * Distance bands, in blocks from the lab centre, for heat levels 1 to 4; past the last band
     * the biome decides.
     */
    private static final double HEAT_TIER_1_END = 25.0D;
    private static final double HEAT_TIER_2_END = 50.0D;
    private static final double HEAT_TIER_3_END = 75.0D;
    private static final double HEAT_TIER_4_END = 100.0D;

    public SurveyModuleItem(Item.Properties properties, String shortDescription) {
        super(properties, shortDescription);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_36335_().m_41524_(this, 40);

        if (player instanceof ServerPlayer serverPlayer) {
            BlockPos currentPos = serverPlayer.m_20183_();
            BlockPos center = getSpawnCenter(serverPlayer.m_284548_());
            // The biome key path drives both the zone name and the far-field heat; a biome with no
            // registry key reads as minecraft:unknown.
            ResourceLocation biomeId = serverPlayer.m_284548_().m_204166_(currentPos)
                .m_203543_()
                .map(key -> key.m_135782_())
                .orElse(new ResourceLocation("minecraft", "unknown"));
            boolean insideLab = isInsideLaboratory(currentPos, center);
            String zoneName = prettyName(biomeId.m_135815_());
            int heatEstimate = estimateHeatLevel(serverPlayer.m_284548_(), biomeId, currentPos, center, insideLab);
            String heatLabel = heatLabel(heatEstimate);
            double distanceFromStart = horizontalDistance(currentPos, center);

            // The true flag sends the text to the action bar rather than chat. It is aqua inside
            // the lab and gold outside.
            serverPlayer.m_5661_(Component.m_237113_(actionBarText(insideLab, zoneName, heatEstimate, heatLabel))
                .m_130940_(insideLab ? ChatFormatting.AQUA : ChatFormatting.GOLD), true);

            if (player.m_6144_()) {
                serverPlayer.m_213846_(Component.m_237113_("Survey Module Readout").m_130940_(ChatFormatting.AQUA));
                // Inside the lab the biome name is replaced, so the shelter reads the same
                // whatever biome it sits in.
                serverPlayer.m_213846_(Component.m_237113_("Zone: " + (insideLab ? "Laboratory Shelter" : zoneName) +
                    " | Coords: " + currentPos.m_123341_() + ", " + currentPos.m_123342_() + ", " + currentPos.m_123343_())
                    .m_130940_(ChatFormatting.GRAY));

                if (serverPlayer.m_284548_().m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
                    serverPlayer.m_213846_(Component.m_237113_("Estimated Heat: LVL " + heatEstimate + "/5 - " + heatLabel +
                        " | Range from lab: " + Math.round(distanceFromStart) + " blocks")
                        .m_130940_(ChatFormatting.GOLD));

                    // The scan is centred on the lab, not the player, with radius 900. Chunks
                    // beyond 755 blocks from the lab are skipped anyway, so a player far out may
                    // be told nothing is in range.
                    SiteReading caveSite = findNearestCaveSite(serverPlayer.m_284548_(), center, currentPos, 900);
                    if (caveSite != null) {
                        double distance = horizontalDistance(currentPos, caveSite.pos());
                        serverPlayer.m_213846_(Component.m_237113_("Nearest " + caveSite.label() + " [" + caveSite.tier() + "]: " +
                            caveSite.pos().m_123341_() + ", " + caveSite.pos().m_123342_() + ", " +
                            caveSite.pos().m_123343_() + " | " + Math.round(distance) + " blocks away | " +
                            directionTo(currentPos, caveSite.pos()))
                            .m_130940_(ChatFormatting.DARK_AQUA));
                        serverPlayer.m_213846_(Component.m_237113_("Expected loot: " + caveSite.lootHint())
                            .m_130940_(ChatFormatting.BLUE));
                    } else {
                        serverPlayer.m_213846_(Component.m_237113_("No abandoned site readout in current scan range.")
                            .m_130940_(ChatFormatting.DARK_GRAY));
                    }

                    // Creative players also get the five closest predictions, ordered by distance
                    // from themselves.
                    if (serverPlayer.m_7500_()) {
                        List<SiteReading> nearestSites = findNearestSites(serverPlayer.m_284548_(), center, currentPos, 900, 5);
                        serverPlayer.m_213846_(Component.m_237113_("Creator Atlas - " + nearestSites.size() + " nearest predicted sites:")
                            .m_130940_(ChatFormatting.LIGHT_PURPLE));
                        for (SiteReading site : nearestSites) {
                            double distance = horizontalDistance(currentPos, site.pos());
                            serverPlayer.m_213846_(Component.m_237113_(" - " + site.label() + " [" + site.tier() + "] " +
                                site.pos().m_123341_() + ", " + site.pos().m_123342_() + ", " +
                                site.pos().m_123343_() + " | " + Math.round(distance) + "m " + directionTo(currentPos, site.pos()))
                                .m_130940_(ChatFormatting.GRAY));
                        }
                    }
                } else {
                    serverPlayer.m_213846_(Component.m_237113_("Survey is calibrated for the miniverse. Current dimension: " +
                        serverPlayer.m_284548_().m_46472_().m_135782_()).m_130940_(ChatFormatting.DARK_AQUA));
                }
            }
        } else {
            // The client gets a success result without doing any of the server work.
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        return InteractionResultHolder.m_19092_(stack, false);
    }

    private static String actionBarText(boolean insideLab, String zoneName, int heatLevel, String heatLabel) {
        if (insideLab) {
            return "Survey: LAB SHELTER | LVL 0/5 SAFE";
        }

        return "Survey: " + zoneName.toUpperCase() + " | LVL " + heatLevel + "/5 " + heatLabel;
    }

    /**
     * Returns 0 outside the miniverse or inside the lab; otherwise distance picks the level. For
     * example, 30 blocks out gives 2 and 80 gives 4, while 110 blocks out in miniverse_grove gives
     * 2 and an unlisted biome gives 4.
     */
    private static int estimateHeatLevel(Level level, ResourceLocation biomeId, BlockPos currentPos, BlockPos center, boolean insideLab) {
        if (!level.m_46472_().equals(AtomCraftDimensions.MINIVERSE) || insideLab) {
            return 0;
        }

        double distance = horizontalDistance(currentPos, center);
        // Anything within 25 blocks reads as level 1, including the strip just outside the lab.
        if (distance <= LAB_OUTER_HEAT_START) {
            return 1;
        }
        if (distance <= HEAT_TIER_1_END) {
            return 1;
        }
        if (distance <= HEAT_TIER_2_END) {
            return 2;
        }
        if (distance <= HEAT_TIER_3_END) {
            return 3;
        }
        if (distance <= HEAT_TIER_4_END) {
            return 4;
        }

        return switch (biomeId.m_135815_()) {
            case "miniverse_meadows" -> 1;
            case "miniverse_grove" -> 2;
            case "miniverse_crags" -> 3;
            case "miniverse_peaks" -> 5;
            default -> 4;
        };
    }

    /**
     * Levels 0 and 1 share SAFE, and any value above 4 maps to CRITICAL.
     */
    private static String heatLabel(int heatLevel) {
        return switch (heatLevel) {
            case 0, 1 -> "SAFE";
            case 2 -> "SUITED";
            case 3 -> "STRESSED";
            case 4 -> "DANGEROUS";
            default -> "CRITICAL";
        };
    }

    /**
     * Recomputed on every use from the level's shared spawn x/z, with y forced to 64.
     */
    private static BlockPos getSpawnCenter(Level level) {
        BlockPos levelSpawn = level.m_220360_();
        return new BlockPos(levelSpawn.m_123341_(), LAB_SPAWN_Y, levelSpawn.m_123343_());
    }

    /**
     * True inside a box 11 blocks wide (dx −5..5) and 9 blocks long (dz −4..4), from y 64 to 68
     * inclusive.
     */
    private static boolean isInsideLaboratory(BlockPos pos, BlockPos center) {
        return Math.abs(pos.m_123341_() - center.m_123341_()) <= LAB_HALF_WIDTH - 1
            && Math.abs(pos.m_123343_() - center.m_123343_()) <= LAB_HALF_LENGTH - 1
            && pos.m_123342_() >= center.m_123342_()
            && pos.m_123342_() <= center.m_123342_() + LAB_INTERIOR_HEIGHT - 1;
    }

    /**
     * Ignores y, so a site at height 47 measures the same as one at the surface directly above it.
     */
    private static double horizontalDistance(BlockPos first, BlockPos second) {
        double dx = first.m_123341_() - second.m_123341_();
        double dz = first.m_123343_() - second.m_123343_();
        return Math.sqrt((dx * dx) + (dz * dz));
    }

    /**
     * Strips the miniverse_ prefix and title-cases each underscore-separated word. For example,
     * miniverse_crags becomes Crags and dark_forest becomes Dark Forest.
     */
    private static String prettyName(String biomePath) {
        String[] parts = biomePath.replace("miniverse_", "").split("_");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(part.charAt(0)))
                .append(part.substring(1));
        }
        return builder.toString();
    }

    /**
     * Collects every predicted site in the ring, sorts them by distance from the player and keeps
     * the first limit entries.
     */
    private static List<SiteReading> findNearestSites(ServerLevel level, BlockPos center, BlockPos playerPos, int radius, int limit) {
        List<SiteReading> sites = new ArrayList<>();
        // The arithmetic shift rounds toward negative infinity, so negative block coordinates land
        // in the right chunk. With centre x 0 and radius 900 the range runs from chunk −57 to 56.
        int minChunkX = (center.m_123341_() - radius) >> 4;
        int maxChunkX = (center.m_123341_() + radius) >> 4;
        int minChunkZ = (center.m_123343_() - radius) >> 4;
        int maxChunkZ = (center.m_123343_() + radius) >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // Distance from the chunk's middle block to the lab centre decides both
                // eligibility and the tier.
                double chunkDistance = horizontalDistance((chunkX << 4) + 8, (chunkZ << 4) + 8, center.m_123341_(), center.m_123343_());
                // Chunks right next to the lab and chunks far out never hold predictions.
                if (chunkDistance < 50.0D || chunkDistance > 755.0D) {
                    continue;
                }

                // Per-chunk seed derived from the world seed, so predictions are stable between scans
                long seed = level.m_7328_() ^ (chunkX * CHUNK_X_SEED) ^ (chunkZ * CHUNK_Z_SEED) ^ 0x4D494E495255494EL;
                RandomSource deterministicRandom = RandomSource.m_216335_(seed);
                // The first draw is the existence roll. A chunk 200 blocks out holds a site when
                // the float is at most about 0.131.
                if (deterministicRandom.m_188501_() > ruinChance(chunkDistance)) {
                    continue;
                }

                sites.add(deterministicSiteReading(deterministicRandom, chunkX, chunkZ, chunkDistance));
            }
        }

        // Ordered by distance from the player, although the scan bounds were set around the lab.
        sites.sort(Comparator.comparingDouble(site -> horizontalDistance(playerPos, site.pos())));
        // subList returns a view of the sorted list, not a separate copy.
        return sites.size() > limit ? sites.subList(0, limit) : sites;
    }

    /**
     * Runs the same ring scan as findNearestSites but keeps only the closest site, in one pass.
     * Returns null when no chunk rolls a site.
     */
    private static SiteReading findNearestCaveSite(ServerLevel level, BlockPos center, BlockPos playerPos, int radius) {
        int minChunkX = (center.m_123341_() - radius) >> 4;
        int maxChunkX = (center.m_123341_() + radius) >> 4;
        int minChunkZ = (center.m_123343_() - radius) >> 4;
        int maxChunkZ = (center.m_123343_() + radius) >> 4;
        SiteReading closest = null;
        double closestDistance = Double.MAX_VALUE;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                double chunkDistance = horizontalDistance((chunkX << 4) + 8, (chunkZ << 4) + 8, center.m_123341_(), center.m_123343_());
                if (chunkDistance < 50.0D || chunkDistance > 755.0D) {
                    continue;
                }

                // XOR is order-independent, so applying the salt in a second step gives the same
                // seed as in findNearestSites, and both scans predict identical sites.
                long seed = level.m_7328_() ^ (chunkX * CHUNK_X_SEED) ^ (chunkZ * CHUNK_Z_SEED);
                RandomSource deterministicRandom = RandomSource.m_216335_(seed ^ 0x4D494E495255494EL);
                if (deterministicRandom.m_188501_() > ruinChance(chunkDistance)) {
                    continue;
                }

                SiteReading site = deterministicSiteReading(deterministicRandom, chunkX, chunkZ, chunkDistance);
                double distance = horizontalDistance(playerPos, site.pos());
                // The strict comparison keeps the first site found on a tie, which is the one with
                // the lowest chunkX and then chunkZ.
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closest = site;
                }
            }
        }

        return closest;
    }

    /**
     * Continues the caller's random sequence after the existence roll. Two ints place the site 3–9
     * blocks into the chunk on each axis, then one or two floats pick the kind: lab 48%, camp
     * about 0.52 × 0.45 ≈ 23.4%, shelter ≈ 28.6%. Reordering these draws changes every prediction.
     */
    private static SiteReading deterministicSiteReading(RandomSource deterministicRandom, int chunkX, int chunkZ, double distance) {
        int x = (chunkX << 4) + 3 + deterministicRandom.m_188503_(7);
        int z = (chunkZ << 4) + 3 + deterministicRandom.m_188503_(7);
        // The height is fixed at 47; the terrain is never sampled.
        BlockPos pos = new BlockPos(x, 47, z);
        String tier = distanceTier(distance);

        if (deterministicRandom.m_188501_() < ABANDONED_LAB_CHANCE) {
            return new SiteReading(pos, "abandoned lab", tier, lootHintFor(tier, true));
        }

        if (deterministicRandom.m_188501_() < 0.45F) {
            return new SiteReading(pos, "survey camp", tier, lootHintFor(tier, false));
        }

        return new SiteReading(pos, "survival shelter", tier, lootHintFor(tier, false));
    }

    /**
     * The tier comes from the chunk's distance to the lab, not to the player: up to 150 is near,
     * up to 320 mid, up to 560 deep, and anything beyond is extreme.
     */
    private static String distanceTier(double distance) {
        if (distance <= NEAR_SITE_RADIUS_END) {
            return "near";
        }
        if (distance <= 320.0D) {
            return "mid";
        }
        if (distance <= 560.0D) {
            return "deep";
        }

        return "extreme";
    }

    /**
     * Any tier other than near, mid or deep, including extreme, gets the last pair of hints.
     */
    private static String lootHintFor(String tier, boolean labSite) {
        return switch (tier) {
            case "near" -> labSite ? "survey gear, iron fragments, phase residue" : "food, torches, starter salvage";
            case "mid" -> labSite ? "expedition gear, phase residue, iron caches" : "better salvage, leather, fuel";
            case "deep" -> labSite ? "phase plating chances, coolant, rare tech" : "advanced salvage, diamonds, tools";
            default -> labSite ? "shielded casing chances, coolant, rare phase tech" : "high-risk salvage cache";
        };
    }

    /**
     * Gives the compass direction from player to target, with negative z as north and a 3-block
     * dead zone on each axis. For example, dx 10 and dz −2 give east, while dx 10 and dz −8 give
     * north-east.
     */
    private static String directionTo(BlockPos playerPos, BlockPos targetPos) {
        int dx = targetPos.m_123341_() - playerPos.m_123341_();
        int dz = targetPos.m_123343_() - playerPos.m_123343_();
        String northSouth = dz < -3 ? "north" : dz > 3 ? "south" : "";
        String eastWest = dx < -3 ? "west" : dx > 3 ? "east" : "";

        if (!northSouth.isEmpty() && !eastWest.isEmpty()) {
            return northSouth + "-" + eastWest;
        }

        if (!northSouth.isEmpty()) {
            return northSouth;
        }

        if (!eastWest.isEmpty()) {
            return eastWest;
        }

        return "at current position";
    }

    @SuppressWarnings("unused")
    private static SiteReading detectSite(ServerLevel level, BlockPos pos) {
        int labScore = 0;
        int shelterScore = 0;
        for (int x = pos.m_123341_() - 4; x <= pos.m_123341_() + 4; x++) {
            for (int z = pos.m_123343_() - 4; z <= pos.m_123343_() + 4; z++) {
                for (int y = pos.m_123342_() - 1; y <= pos.m_123342_() + 4; y++) {
                    BlockPos checkPos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    if (state.m_60795_()) {
                        continue;
                    }
                    ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                    String path = id == null ? "" : id.m_135815_();
                    if (state.m_60713_(Blocks.f_152498_)
                        || "lab_panel".equals(path)
                        || "lab_sliding_door".equals(path)) {
                        labScore += 3;
                    } else if (state.m_60713_(Blocks.f_50618_)
                        || state.m_60713_(Blocks.f_50091_)) {
                        labScore++;
                        shelterScore++;
                    } else if (state.m_60713_(Blocks.f_50079_)
                        || state.m_60713_(Blocks.f_50652_)) {
                        shelterScore++;
                    }
                }
            }
        }

        if (labScore >= 9) {
            return new SiteReading(pos, "abandoned lab", "verified", "generated structure confirmed");
        }
        if (shelterScore >= 8) {
            return new SiteReading(pos, "abandoned shelter", "verified", "generated structure confirmed");
        }

        return null;
    }

    /**
     * Near chunks get 0.075 × 3.85 ≈ 0.289, chunks up to 320 blocks get ≈ 0.131, and farther ones
     * get 0.075.
     */
    private static float ruinChance(double distance) {
        if (distance <= NEAR_SITE_RADIUS_END) {
            return CAVE_RUIN_CHANCE * 3.85F;
        }
        if (distance <= 320.0D) {
            return CAVE_RUIN_CHANCE * 1.75F;
        }
        return CAVE_RUIN_CHANCE;
    }

    /**
     * Integer overload used for chunk-centre distances during the scans.
     */
    private static double horizontalDistance(int x, int z, int centerX, int centerZ) {
        double dx = x - centerX;
        double dz = z - centerZ;
        return Math.sqrt((dx * dx) + (dz * dz));
    }

    /**
     * Result of one prediction: block position, kind label, distance tier and loot hint text.
     */
    private record SiteReading(BlockPos pos, String label, String tier, String lootHint) {
    }
}
