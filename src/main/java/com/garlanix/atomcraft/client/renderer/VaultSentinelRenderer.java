/*
 * Draws CragCrawlerEntity instances with the crawler model and the vault sentinel texture at the
 * model's own size, since it has no scale override.
 */
package com.garlanix.atomcraft.client.renderer;

import com.garlanix.atomcraft.client.model.CragCrawlerModel;
import com.garlanix.atomcraft.entity.CragCrawlerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class VaultSentinelRenderer extends MobRenderer<CragCrawlerEntity, CragCrawlerModel> {
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("atomcraft", "textures/entity/vault_sentinel.png");

    public VaultSentinelRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is 0.5F, narrower than the 0.8F that CragCrawlerRenderer gives the
        // same model.
        super(context, new CragCrawlerModel(context.m_174023_(CragCrawlerModel.LAYER)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(CragCrawlerEntity entity) {
        return TEXTURE;
    }
}
