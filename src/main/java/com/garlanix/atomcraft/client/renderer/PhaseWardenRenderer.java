/*
 * Draws CragCrawlerEntity instances with the crawler's own model but the phase warden texture,
 * blown up 1.9 times on every axis. The same entity and model can then appear much larger without
 * a model of its own. The scale is applied in the per-entity hook before the superclass version
 * runs.
 */
package com.garlanix.atomcraft.client.renderer;

import com.garlanix.atomcraft.client.model.CragCrawlerModel;
import com.garlanix.atomcraft.entity.CragCrawlerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PhaseWardenRenderer extends MobRenderer<CragCrawlerEntity, CragCrawlerModel> {
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("atomcraft", "textures/entity/phase_warden.png");

    public PhaseWardenRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is 0.9F, against 0.8F for the unscaled CragCrawlerRenderer.
        super(context, new CragCrawlerModel(context.m_174023_(CragCrawlerModel.LAYER)), 0.9F);
    }

    @Override
    protected void m_7546_(CragCrawlerEntity entity, PoseStack poseStack, float partialTickTime) {
        // A uniform factor keeps the proportions, so a part modelled one block tall is drawn 1.9
        // blocks tall.
        poseStack.m_85841_(1.9F, 1.9F, 1.9F);
        super.m_7546_(entity, poseStack, partialTickTime);
    }

    @Override
    public ResourceLocation m_5478_(CragCrawlerEntity entity) {
        return TEXTURE;
    }
}
