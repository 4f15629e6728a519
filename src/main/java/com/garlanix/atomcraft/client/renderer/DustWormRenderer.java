/*
 * Draws each DustWormEntity with a DustWormModel baked from its LAYER and one fixed texture, with
 * the smallest shadow of the renderers here.
 */
package com.garlanix.atomcraft.client.renderer;

import com.garlanix.atomcraft.client.model.DustWormModel;
import com.garlanix.atomcraft.entity.DustWormEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DustWormRenderer extends MobRenderer<DustWormEntity, DustWormModel> {
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("atomcraft", "textures/entity/dust_worm.png");

    public DustWormRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is 0.2F, which suits a low, thin creature better than the 0.3F mite
        // shadow.
        super(context, new DustWormModel(context.m_174023_(DustWormModel.LAYER)), 0.2F);
    }

    @Override
    public ResourceLocation m_5478_(DustWormEntity entity) {
        return TEXTURE;
    }
}
