/*
 * Keeps a per-level count of remaining uses for block positions, all in one CompoundTag keyed by
 * position string and saved with the level under DATA_NAME. Callers get the shared instance
 * through get, then read or change counts.
 */
package com.garlanix.atomcraft.data;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class StonePebbleSavedData extends SavedData {
    private static final String DATA_NAME = "atomcraft_stone_pebble_data";
    private final CompoundTag usesByPos = new CompoundTag();

    public static StonePebbleSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(StonePebbleSavedData::load, StonePebbleSavedData::new, DATA_NAME);
    }

    public static StonePebbleSavedData load(CompoundTag tag) {
        StonePebbleSavedData data = new StonePebbleSavedData();
        if (tag.m_128441_("UsesByPos")) {
            // Copies the saved entries into a fresh instance. A tag without UsesByPos gives an
            // empty map.
            data.usesByPos.m_128391_(tag.m_128469_("UsesByPos"));
        }
        return data;
    }

    private static String key(BlockPos pos) {
        // Builds an "x,y,z" key, so (10, 64, -3) becomes "10,64,-3", one distinct key per block.
        return pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    public int getRemainingUses(BlockPos pos) {
        // A position with no entry reads as 0, just like a stored 0; hasUses tells the two apart.
        return usesByPos.m_128451_(key(pos));
    }

    public boolean hasUses(BlockPos pos) {
        return usesByPos.m_128441_(key(pos));
    }

    public void setRemainingUses(BlockPos pos, int uses) {
        usesByPos.m_128405_(key(pos), uses);
        // Marking the data dirty is what gets the change written out; remove does the same.
        m_77762_();
    }

    public void remove(BlockPos pos) {
        usesByPos.m_128473_(key(pos));
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("UsesByPos", usesByPos.m_6426_());
        return tag;
    }
}
