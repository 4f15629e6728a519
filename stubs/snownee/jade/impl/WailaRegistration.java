// Stand-in for Jade, written for AtomCraft.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.config.IPluginConfig;

/** Both registrations; tooltip plays Jade for one looked-at block: server data first, then the client lines. */
public final class WailaRegistration implements IWailaCommonRegistration, IWailaClientRegistration {
    public static final WailaRegistration INSTANCE = new WailaRegistration();
    private final List<Map.Entry<IServerDataProvider<BlockAccessor>, Class<? extends BlockEntity>>> dataProviders = new ArrayList<>();
    private final List<Map.Entry<IBlockComponentProvider, Class<? extends Block>>> components = new ArrayList<>();

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> blockEntityClass) {
        dataProviders.add(Map.entry(provider, blockEntityClass));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        components.add(Map.entry(provider, blockClass));
    }

    /**
     * Providers run in registration order with no priority sorting, and the server data is written
     * in the same call from the level the player sees, unlike Jade.
     */
    public List<Component> tooltip(BlockAccessor accessor) {
        for (Map.Entry<IServerDataProvider<BlockAccessor>, Class<? extends BlockEntity>> entry : dataProviders) {
            if (entry.getValue().isInstance(accessor.getBlockEntity())) {
                entry.getKey().appendServerData(accessor.getServerData(), accessor);
            }
        }
        List<Component> lines = new ArrayList<>();
        // This config has no options, unlike Jade's, which answers plugin settings.
        IPluginConfig config = new IPluginConfig() { };
        for (Map.Entry<IBlockComponentProvider, Class<? extends Block>> entry : components) {
            if (entry.getValue().isInstance(accessor.getBlock())) {
                entry.getKey().appendTooltip(lines::add, accessor, config);
            }
        }
        return lines;
    }
}
