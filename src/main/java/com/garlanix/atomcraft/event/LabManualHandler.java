/*
 * Gives a player a written Lab Manual the first time a server-side tick finds them in the
 * miniverse dimension. The tick handler polls every 40 ticks, and a flag in the player's
 * persistent data stops it from giving the book again. createManual builds the book's NBT with a
 * fixed title, author and ten pages. If the inventory refuses the book it is dropped instead, and
 * a message is sent in both cases.
 */
package com.garlanix.atomcraft.event;

import com.garlanix.atomcraft.world.AtomCraftDimensions;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "atomcraft")
public class LabManualHandler {
    /**
     * Persistent-data key for the gift flag. Once it reads true, the tick handler returns early
     * for that player.
     */
    private static final String GIVEN_FLAG = "atomcraft_lab_manual_given";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Only the END phase on a server-side player continues, so client copies and the START
        // phase never give the book.
        if (event.phase != TickEvent.Phase.END || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // Check every 40 ticks
        if (serverPlayer.f_19797_ % 40 != 0) {
            return;
        }

        // Compares the key of the player's current level with the miniverse key. Players in any
        // other dimension are simply checked again on a later poll.
        if (!serverPlayer.m_284548_().m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            return;
        }

        if (serverPlayer.getPersistentData().m_128471_(GIVEN_FLAG)) {
            return;
        }

        // The flag is set before the book is built and delivered, so a later tick cannot hand out
        // a second copy, whichever delivery path runs below.
        serverPlayer.getPersistentData().m_128379_(GIVEN_FLAG, true);

        ItemStack book = createManual();
        // When the inventory cannot take the book, it is dropped at the player as an item entity
        // instead.
        if (!serverPlayer.m_150109_().m_36054_(book)) {
            serverPlayer.m_36176_(book, false);
        }

        serverPlayer.m_213846_(
                Component.m_237113_("A Lab Manual has been added to your inventory. Start there.")
                        .m_130940_(ChatFormatting.AQUA)
        );
    }

    private static ItemStack createManual() {
        // The written book is defined entirely by NBT: a title string, an author string and a list
        // of page strings.
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", "Lab Manual");
        tag.m_128359_("author", "Miniverse Lab Systems");

        ListTag pages = new ListTag();
        String[] texts = new String[] {
                "WELCOME TO THE MINIVERSE\n\nYou were compressed. The lab you are standing in is your shelter - heat outside rises with distance from it.\n\nRule one: the lab is always safe.",
                "FIRST STEPS\n\n1. Break stone outside for pebbles and fragments\n2. Craft a stone pickaxe (it wears fast here)\n3. Open the quest book - it tracks everything\n4. Iron fragments crush into iron dust; smelt dust into iron",
                "MACHINES\n\nParticle Crusher: breaks materials down.\nMatter Press: compresses them into new forms.\nPhase Forge: late-game refinement.\n\nAll three burn regular fuel - or Phase Batteries later.",
                "HEAT\n\nPast ~25 blocks from the lab, heat builds. Scrap heat gear extends your range; the full heat suit extends it much more. Carrying a coolant cell helps too.\n\nIf your screen cooks, walk back.",
                "EXPLORATION\n\nAbandoned labs, camps and shelters dot the miniverse. Farther sites hold better loot - and guardians. The Survey Module predicts sites; the Prospector Chart finds buried caches.\n\nTall lit masts mark labs. Follow them.",
                "THE DEEP\n\nBelow y30 there are caverns: glow lichen light, magma floors, and ores you cannot find on the surface.\n\nPast 600 blocks, blackstone arenas hold the Phase Warden. Bring armor.",
                "ORE VEINS\n\nOre runs in connected veins and seams here - follow a find through the stone. Cave walls show exposed seams.\n\nRicher ore lies farther out and deeper down. The best of both waits in the far deep.",
                "PHASE STORMS\n\nEvery so often the outer miniverse destabilizes: crackling air, condensing wisps. Dangerous - but the best wisp harvest there is.\n\nStorms pass in about a minute.",
                "ANOMALIES\n\nPast the safe ring, researchers report whispers, knocks, footsteps... and figures at the edge of vision.\n\nNothing in the logs shows them ever touching anyone. Nothing in the logs explains them either.",
                "THE GOAL\n\nClimb the phase tech tree, beat the Warden, build the Continuity Engine, and use it to re-anchor reality.\n\nGood luck, researcher."
        };

        // Each page is wrapped as a literal text component and stored as its serialized JSON
        // string. Array order becomes page order.
        for (String text : texts) {
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(text))));
        }

        tag.m_128365_("pages", pages);
        return book;
    }
}
