/*
 * Draws each CragCrawlerEntity with a CragCrawlerModel baked from that model's LAYER and one
 * texture that is the same for every instance.
 */
package com.garlanix.atomcraft.client.renderer;

import com.garlanix.atomcraft.client.model.CragCrawlerModel;
import com.garlanix.atomcraft.entity.CragCrawlerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CragCrawlerRenderer extends MobRenderer<CragCrawlerEntity, CragCrawlerModel> {
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("atomcraft", "textures/entity/crag_crawler.png");

    public CragCrawlerRenderer(EntityRendererProvider.Context context) {
        // The shadow radius of 0.8F sits between VaultSentinelRenderer's 0.5F and
        // PhaseWardenRenderer's 0.9F, which use this same model.
        super(context, new CragCrawlerModel(context.m_174023_(CragCrawlerModel.LAYER)), 0.8F);
    }

    @Override
    public ResourceLocation m_5478_(CragCrawlerEntity entity) {
        return TEXTURE;
    }
}
