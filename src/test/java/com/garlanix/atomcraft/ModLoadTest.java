/*
 * Loads the mod through AtomCraftStart and checks every registry holder class. Each public static
 * RegistryObject field must have the atomcraft namespace, resolve to a non-null value, and be the
 * very object the matching Forge registry returns for its id. The expected counts fix how many
 * such fields each holder has, so adding or removing one needs the number changed here. Finally,
 * the creative tab's display items, taken as a set, must equal every registered atomcraft item.
 */
package com.garlanix.atomcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;
import com.garlanix.atomcraft.registry.AtomCraftCreativeTabs;
import com.garlanix.atomcraft.registry.AtomCraftEntities;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.registry.AtomCraftMenus;
import com.garlanix.atomcraft.registry.AtomCraftSounds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import start.AtomCraftStart;

/** A1: the start loads the mod and every registry object resolves under its atomcraft: id. */
class ModLoadTest {
    @Test
    void everyRegistryObjectResolvesUnderItsId() throws Exception {
        AtomCraftStart.load();
        // A mismatch here means a RegistryObject field was added or removed in that holder class,
        // or was made non-public or non-static.
        assertEquals(98, resolved(AtomCraftItems.class, ForgeRegistries.ITEMS));
        assertEquals(19, resolved(AtomCraftBlocks.class, ForgeRegistries.BLOCKS));
        assertEquals(7, resolved(AtomCraftBlockEntities.class, ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(6, resolved(AtomCraftMenus.class, ForgeRegistries.MENU_TYPES));
        assertEquals(6, resolved(AtomCraftEntities.class, ForgeRegistries.ENTITY_TYPES));
        assertEquals(15, resolved(AtomCraftSounds.class, ForgeRegistries.SOUND_EVENTS));
        assertEquals(1, resolved(AtomCraftCreativeTabs.class, ForgeRegistries.get(Registries.f_279569_)));

        // Items are compared as a set, so duplicates in the tab collapse to one entry. The check
        // passes only if each atomcraft item is listed and no item from another namespace is.
        Set<Object> listed = new HashSet<>();
        for (ItemStack stack : AtomCraftCreativeTabs.ATOMCRAFT_TAB.get().getDisplayItems()) {
            listed.add(stack.m_41720_());
        }
        assertEquals(new HashSet<>(ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> ForgeRegistries.ITEMS.getKey(item).getNamespace().equals("atomcraft")).toList()), listed);
    }

    private static <T> int resolved(Class<?> holder, IForgeRegistry<T> registry) throws IllegalAccessException {
        int count = 0;
        // getFields returns only public fields, inherited ones included; a private RegistryObject
        // is neither checked nor counted.
        for (Field field : holder.getFields()) {
            // Only fields declared exactly as RegistryObject are counted; fields of any other type
            // in the holder are ignored.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == RegistryObject.class) {
                RegistryObject<?> object = (RegistryObject<?>) field.get(null);
                ResourceLocation id = object.getId();
                // The field name is the failure message, so a failure points to the offending
                // holder field.
                assertEquals("atomcraft", id.getNamespace(), field.getName());
                assertNotNull(object.get(), field.getName());
                assertSame(object.get(), registry.getValue(id), field.getName());
                count++;
            }
        }
        return count;
    }
}
