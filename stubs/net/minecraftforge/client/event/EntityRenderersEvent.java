// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.client.event;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            EntityRenderers.register(type, provider);
        }
    }

    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        /** The definition goes to the client's EntityModelSet, where bakeLayer finds it. */
        public void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
            // Calls the supplier at once; Forge keeps it and calls it when layer definitions are
            // built.
            Minecraft.m_91087_().m_167973_().roots.put(location, definition.get());
        }
    }
}
