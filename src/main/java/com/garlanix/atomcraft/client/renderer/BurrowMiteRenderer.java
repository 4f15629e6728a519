/*
 * Draws each BurrowMiteEntity with a BurrowMiteModel baked from that model's LAYER and one fixed
 * texture. The MobRenderer base does the drawing and asks this class only for the texture.
 */
package com.garlanix.atomcraft.client.renderer;

import com.garlanix.atomcraft.client.model.BurrowMiteModel;
import com.garlanix.atomcraft.entity.BurrowMiteEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BurrowMiteRenderer extends MobRenderer<BurrowMiteEntity, BurrowMiteModel> {
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("atomcraft", "textures/entity/burrow_mite.png");

    public BurrowMiteRenderer(EntityRendererProvider.Context context) {
        // The 0.3F given to MobRenderer is the shadow radius, a little wider than the 0.25F that
        // PhaseWispRenderer uses with the same model.
        super(context, new BurrowMiteModel(context.m_174023_(BurrowMiteModel.LAYER)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(BurrowMiteEntity entity) {
        return TEXTURE;
    }
}
