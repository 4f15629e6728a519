/*
 * Draws BurrowMiteEntity instances with the mite's model but the phase wisp texture, shrunk to
 * three quarters size. The scale step runs before the superclass hook, so the same entity and
 * model render smaller than under BurrowMiteRenderer.
 */
package com.garlanix.atomcraft.client.renderer;

import com.garlanix.atomcraft.client.model.BurrowMiteModel;
import com.garlanix.atomcraft.entity.BurrowMiteEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PhaseWispRenderer extends MobRenderer<BurrowMiteEntity, BurrowMiteModel> {
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("atomcraft", "textures/entity/phase_wisp.png");

    public PhaseWispRenderer(EntityRendererProvider.Context context) {
        // The shadow radius of 0.25F is below the mite's 0.3F, in step with the smaller drawn
        // size.
        super(context, new BurrowMiteModel(context.m_174023_(BurrowMiteModel.LAYER)), 0.25F);
    }

    @Override
    protected void m_7546_(BurrowMiteEntity entity, PoseStack poseStack, float partialTickTime) {
        // Equal factors keep the shape, so a part modelled one block tall is drawn 0.75 blocks
        // tall.
        poseStack.m_85841_(0.75F, 0.75F, 0.75F);
        super.m_7546_(entity, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation m_5478_(BurrowMiteEntity entity) {
        return TEXTURE;
    }
}
