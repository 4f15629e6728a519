/*
 * Builds and animates the burrow mite's cube geometry. createBodyLayer creates a part tree: a
 * four-box body, a head with feelers and jaws nested under it, and six legs. The constructor
 * receives a root part and looks up the head, its four children and the legs by those same names.
 * m_6973_ then writes angle values onto those parts from walk progress, head angles and age.
 */
package com.garlanix.atomcraft.client.model;

import com.garlanix.atomcraft.entity.BurrowMiteEntity;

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

public class BurrowMiteModel extends HierarchicalModel<BurrowMiteEntity> {
    /**
     * AtomCraftClient registers this location together with createBodyLayer.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("atomcraft", "burrow_mite"), "main");

    /**
     * Kept so m_142109_ can return the top of the part tree; every other field is looked up from
     * it.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart feelerLeft;
    private final ModelPart feelerRight;
    private final ModelPart jawLeft;
    private final ModelPart jawRight;
    private final ModelPart legFrontLeft;
    private final ModelPart legFrontRight;
    private final ModelPart legMidLeft;
    private final ModelPart legMidRight;
    private final ModelPart legRearLeft;
    private final ModelPart legRearRight;

    public BurrowMiteModel(ModelPart root) {
        this.root = root;
        // Lookups run in two levels, matching where createBodyLayer attached each part: head comes
        // from root, then feelers and jaws come from head. The body part is never looked up, so it
        // is never animated and keeps its fixed pose.
        this.head = root.m_171324_("head");
        this.feelerLeft = head.m_171324_("feeler_left");
        this.feelerRight = head.m_171324_("feeler_right");
        this.jawLeft = head.m_171324_("jaw_left");
        this.jawRight = head.m_171324_("jaw_right");
        this.legFrontLeft = root.m_171324_("leg_front_left");
        this.legFrontRight = root.m_171324_("leg_front_right");
        this.legMidLeft = root.m_171324_("leg_mid_left");
        this.legMidRight = root.m_171324_("leg_mid_right");
        this.legRearLeft = root.m_171324_("leg_rear_left");
        this.legRearRight = root.m_171324_("leg_rear_right");
    }

    /**
     * The method is static and takes no input, which lets AtomCraftClient pass it as a method
     * reference.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The body is four boxes stepped backward along z, with front edges at -4.5, -2.5, 2.0 and
        // 6.8, and they share one three-value pose.
        root.m_171599_(
            "body",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-3.5F, -2.0F, -4.5F, 7.0F, 4.0F, 7.0F)
                .m_171514_(0, 11).m_171481_(-2.5F, -2.8F, -2.5F, 5.0F, 2.0F, 4.0F)
                .m_171514_(22, 0).m_171481_(-3.0F, -1.5F, 2.0F, 6.0F, 3.0F, 5.0F)
                .m_171514_(18, 11).m_171481_(-2.0F, -1.0F, 6.8F, 4.0F, 2.0F, 3.0F),
            PartPose.m_171419_(0.0F, 21.5F, 0.5F)
        );

        // The head is kept as a PartDefinition so the feelers and jaws below can be added as its
        // children. That makes them follow any head angle set in m_6973_.
        PartDefinition head = root.m_171599_(
            "head",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171481_(-3.0F, -1.8F, -6.0F, 6.0F, 4.0F, 4.0F)
                .m_171514_(20, 18).m_171481_(-2.0F, -1.0F, -8.8F, 4.0F, 2.0F, 3.0F)
                .m_171514_(34, 18).m_171481_(-1.0F, -0.6F, -10.2F, 2.0F, 1.0F, 2.0F),
            PartPose.m_171419_(0.0F, 21.6F, -2.0F)
        );

        // The feelers mirror each other. The left box runs from x 0 to 4 and the right from -4 to
        // 0, and the pose's first, fifth and sixth values flip sign between the two sides.
        head.m_171599_(
            "feeler_left",
            CubeListBuilder.m_171558_().m_171514_(44, 18).m_171481_(0.0F, -0.4F, -3.5F, 4.0F, 1.0F, 1.0F),
            PartPose.m_171423_(1.2F, -1.2F, -5.2F, -0.2F, -0.3F, -0.25F)
        );

        head.m_171599_(
            "feeler_right",
            CubeListBuilder.m_171558_().m_171514_(44, 20).m_171481_(-4.0F, -0.4F, -3.5F, 4.0F, 1.0F, 1.0F),
            PartPose.m_171423_(-1.2F, -1.2F, -5.2F, -0.2F, 0.3F, 0.25F)
        );

        // The jaws also mirror in x, at ±1.4, but their pose has three values where the feelers'
        // pose has six.
        head.m_171599_(
            "jaw_left",
            CubeListBuilder.m_171558_().m_171514_(44, 0).m_171481_(0.0F, -0.5F, -4.0F, 1.0F, 1.0F, 4.0F),
            PartPose.m_171419_(1.4F, 0.8F, -8.1F)
        );

        head.m_171599_(
            "jaw_right",
            CubeListBuilder.m_171558_().m_171514_(44, 5).m_171481_(-1.0F, -0.5F, -4.0F, 1.0F, 1.0F, 4.0F),
            PartPose.m_171419_(-1.4F, 0.8F, -8.1F)
        );

        // Each leg pair mirrors across x. The left box grows from its pivot toward +x and the
        // right toward -x, and the pivot x and the fifth and sixth pose values change sign. Front
        // and rear legs are 5 long; mid legs are 6.
        root.m_171599_(
            "leg_front_left",
            CubeListBuilder.m_171558_().m_171514_(0, 27).m_171481_(0.0F, -0.5F, -0.5F, 5.0F, 1.0F, 1.0F),
            PartPose.m_171423_(2.6F, 21.9F, -3.2F, 0.4F, 0.45F, -0.55F)
        );
        root.m_171599_(
            "leg_front_right",
            CubeListBuilder.m_171558_().m_171514_(0, 29).m_171481_(-5.0F, -0.5F, -0.5F, 5.0F, 1.0F, 1.0F),
            PartPose.m_171423_(-2.6F, 21.9F, -3.2F, 0.4F, -0.45F, 0.55F)
        );

        root.m_171599_(
            "leg_mid_left",
            CubeListBuilder.m_171558_().m_171514_(12, 27).m_171481_(0.0F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F),
            PartPose.m_171423_(3.0F, 21.9F, 0.2F, 0.45F, 0.0F, -0.18F)
        );
        root.m_171599_(
            "leg_mid_right",
            CubeListBuilder.m_171558_().m_171514_(12, 29).m_171481_(-6.0F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F),
            PartPose.m_171423_(-3.0F, 21.9F, 0.2F, 0.45F, 0.0F, 0.18F)
        );

        // The rear legs carry a fifth pose value of opposite sign to the front legs' (-0.35
        // against 0.45 on the left), so they angle the other way.
        root.m_171599_(
            "leg_rear_left",
            CubeListBuilder.m_171558_().m_171514_(26, 27).m_171481_(0.0F, -0.5F, -0.5F, 5.0F, 1.0F, 1.0F),
            PartPose.m_171423_(2.2F, 21.9F, 3.8F, 0.4F, -0.35F, -0.42F)
        );
        root.m_171599_(
            "leg_rear_right",
            CubeListBuilder.m_171558_().m_171514_(26, 29).m_171481_(-5.0F, -0.5F, -0.5F, 5.0F, 1.0F, 1.0F),
            PartPose.m_171423_(-2.2F, 21.9F, 3.8F, 0.4F, 0.35F, 0.42F)
        );

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(BurrowMiteEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Both swings use frequency 1.45 and amplitude 0.45, but the second's argument is shifted
        // by π. Both are scaled by limbSwingAmount, so at limbSwingAmount 0 each is 0 and every
        // leg sits at its base value.
        float legSwing = Mth.m_14089_(limbSwing * 1.45F) * 0.45F * limbSwingAmount;
        float legSwingReverse = Mth.m_14089_(limbSwing * 1.45F + (float) Math.PI) * 0.45F * limbSwingAmount;

        // Head angles arrive in degrees and are converted by π/180, then damped. For example,
        // netHeadYaw 90 gives 90 × 0.01745 × 0.35 ≈ 0.55, and headPitch 30 gives about 0.105.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.35F;
        head.f_104203_ = headPitch * ((float) Math.PI / 180F) * 0.2F;

        // Feelers and jaws depend only on ageInTicks, so they keep moving while the mite stands
        // still. Each right value is exactly the negation of its left partner (for example -0.30 +
        // x and 0.30 - x), which keeps each pair symmetric.
        feelerLeft.f_104204_ = -0.30F + Mth.m_14031_(ageInTicks * 0.22F) * 0.12F;
        feelerRight.f_104204_ = 0.30F - Mth.m_14031_(ageInTicks * 0.22F) * 0.12F;
        jawLeft.f_104204_ = 0.15F + Mth.m_14031_(ageInTicks * 0.18F) * 0.12F;
        jawRight.f_104204_ = -0.15F - Mth.m_14031_(ageInTicks * 0.18F) * 0.12F;

        // Every value is assigned rather than added, so nothing builds up across frames. Each
        // right leg gets the negation of its left partner. Front and rear legs follow legSwing,
        // while the mid pair follows legSwingReverse.
        legFrontLeft.f_104205_ = -0.55F + legSwing;
        legFrontRight.f_104205_ = 0.55F - legSwing;
        legMidLeft.f_104205_ = -0.22F + legSwingReverse;
        legMidRight.f_104205_ = 0.22F - legSwingReverse;
        legRearLeft.f_104205_ = -0.42F + legSwing;
        legRearRight.f_104205_ = 0.42F - legSwing;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
