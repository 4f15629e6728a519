// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import com.mojang.logging.LogUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        // A duplicate registration silently replaces the first here, while Minecraft throws
        // IllegalStateException.
        SCREENS.put(type, factory);
    }

    @Nullable
    public static ScreenConstructor<?, ?> getConstructor(MenuType<?> type) {
        return SCREENS.get(type);
    }

    /** The client half of opening a menu: the screen registered for the type, on the client menu, becomes Minecraft's screen. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> void open(MenuType<?> type, M menu, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        if (constructor == null) {
            LogUtils.getLogger().warn("Failed to create screen for menu type: {}", type);
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Unlike Minecraft, the player's containerMenu is not set to the screen's menu here.
        minecraft.setScreen(constructor.create(menu, minecraft.player.m_150109_(), title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
