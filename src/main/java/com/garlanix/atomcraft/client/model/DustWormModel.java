/*
 * Defines the geometry and animation of a segmented worm. createBodyLayer builds a 64×32 mesh with
 * a head, two frills under the head and four body segments, and the constructor pulls those parts
 * back out of the baked root by the same names. Each animation call sets one rotation on the head
 * and on every segment from a single swing phase with growing lags. It also tilts the head by a
 * tenth of the pitch and makes the frills flutter over the entity's age.
 */
package com.garlanix.atomcraft.client.model;

import com.garlanix.atomcraft.entity.DustWormEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class DustWormModel extends HierarchicalModel<DustWormEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("atomcraft","dust_worm"), "main");

    private final ModelPart root,head,frillLeft,frillRight,seg1,seg2,seg3,seg4;

    /**
     * The string names here must match those in createBodyLayer, and the frills are looked up
     * under head because they are defined as its children.
     */
    public DustWormModel(ModelPart root){
        this.root=root;
        this.head=root.m_171324_("head");
        this.frillLeft=head.m_171324_("frill_left");
        this.frillRight=head.m_171324_("frill_right");
        this.seg1=root.m_171324_("seg1");
        this.seg2=root.m_171324_("seg2");
        this.seg3=root.m_171324_("seg3");
        this.seg4=root.m_171324_("seg4");
    }

    public static LayerDefinition createBodyLayer(){
        MeshDefinition mesh=new MeshDefinition();
        PartDefinition root=mesh.m_171576_();

        // The head has a main block and a 2×2×2 snout whose z range of -6.2 to -4.2 puts it in
        // front of the block's face at -4.5. Its pivot at z -2.9 places it ahead of seg1 at 0.3.
        PartDefinition head=root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0,0)
                        .m_171481_(-2.0F,-1.2F,-4.5F,4.0F,3.0F,5.0F)
                        .m_171514_(0,8)
                        .m_171481_(-1.0F,-0.8F,-6.2F,2.0F,2.0F,2.0F),
                PartPose.m_171419_(0.0F,22.8F,-2.9F));
        // The frills are children of head, so they follow its rotation. Their rest z rotations of
        // -0.35 and 0.35 are the centres the animation swings around.
        head.m_171599_("frill_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(10,8)
                        .m_171481_(0.0F,-0.2F,-2.0F,2.0F,1.0F,3.0F),
                PartPose.m_171423_(1.8F,-0.4F,-2.0F,0.0F,0.2F,-0.35F));
        head.m_171599_("frill_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(10,12)
                        .m_171481_(-2.0F,-0.2F,-2.0F,2.0F,1.0F,3.0F),
                PartPose.m_171423_(-1.8F,-0.4F,-2.0F,0.0F,-0.2F,0.35F));

        // Segments hang off root rather than off each other, so each one's swing is set on its
        // own. Each carries a small ridge cube on top, and their pivots run along z at 0.3, 3.0,
        // 6.6 and 9.8.
        root.m_171599_("seg1",
                CubeListBuilder.m_171558_()
                        .m_171514_(20,0)
                        .m_171481_(-2.2F,-1.2F,-2.0F,4.0F,3.0F,4.0F)
                        .m_171514_(36,0)
                        .m_171481_(-1.2F,-2.0F,-1.0F,2.0F,1.0F,2.0F),
                PartPose.m_171419_(0.0F,22.8F,0.3F));

        root.m_171599_("seg2",
                CubeListBuilder.m_171558_()
                        .m_171514_(20,8)
                        .m_171481_(-2.8F,-1.4F,-2.0F,5.0F,3.0F,4.0F)
                        .m_171514_(36,4)
                        .m_171481_(-1.5F,-2.2F,-1.0F,2.0F,1.0F,2.0F),
                PartPose.m_171419_(0.0F,22.8F,3.0F));

        root.m_171599_("seg3",
                CubeListBuilder.m_171558_()
                        .m_171514_(20,16)
                        .m_171481_(-2.3F,-1.2F,-2.0F,4.0F,3.0F,4.0F)
                        .m_171514_(36,8)
                        .m_171481_(-1.2F,-1.9F,-1.0F,2.0F,1.0F,2.0F),
                PartPose.m_171419_(0.0F,22.8F,6.6F));

        // The tail segment is smaller, has no ridge cube and sits 0.2 lower than the others.
        root.m_171599_("seg4",
                CubeListBuilder.m_171558_()
                        .m_171514_(20,24)
                        .m_171481_(-1.6F,-0.8F,-1.5F,3.0F,2.0F,3.0F),
                PartPose.m_171419_(0.0F,23.0F,9.8F));

        // The UV origins above must fit inside this 64×32 texture; the tail uses the lowest row,
        // starting at v 24.
        return LayerDefinition.m_171565_(mesh,64,32);
    }

    @Override
    public void m_6973_(DustWormEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float yaw, float pitch){
        // Each segment swings with a growing phase lag, giving a wave along the body
        float phase=limbSwing*1.0F;
        // Amplitude grows with movement, from 0.18 at rest to 0.5 at limbSwingAmount 1, so the
        // worm still sways when it stands still.
        float amp=0.18F+limbSwingAmount*0.32F;
        head.f_104204_=Mth.m_14031_(phase)*amp;
        // The lags step by 0.45, so seg4 trails the head by 1.8 along the same curve.
        seg1.f_104204_=Mth.m_14031_(phase-0.45F)*amp;
        seg2.f_104204_=Mth.m_14031_(phase-0.9F)*amp;
        seg3.f_104204_=Mth.m_14031_(phase-1.35F)*amp;
        seg4.f_104204_=Mth.m_14031_(phase-1.8F)*amp;

        // Pitch arrives in degrees, and converting it and scaling by 0.1 turns 30° into about
        // 0.052 radians, a slight nod.
        head.f_104203_=pitch*((float)Math.PI/180F)*0.1F;
        // Both frills use the same term with opposite signs, so they flap mirrored within ±0.08 of
        // their rest angles.
        frillLeft.f_104205_=-0.35F+Mth.m_14031_(ageInTicks*0.2F)*0.08F;
        frillRight.f_104205_=0.35F-Mth.m_14031_(ageInTicks*0.2F)*0.08F;
    }

    /**
     * Returns the part given to the constructor, which holds the head and all four segments.
     */
    @Override
    public ModelPart m_142109_(){return root;}
}
