/*
 * Builds and animates the crag crawler, an eight-legged model. createBodyLayer defines a four-box
 * body, a head with two mandibles attached under it, and four leg pairs. The constructor looks up
 * the head, mandibles and legs from the root it receives by those names. m_6973_ then sets head,
 * mandible and leg angles each frame from walk progress, head angles and age.
 */
package com.garlanix.atomcraft.client.model;

import com.garlanix.atomcraft.entity.CragCrawlerEntity;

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

public class CragCrawlerModel extends HierarchicalModel<CragCrawlerEntity> {
    /**
     * AtomCraftClient registers this location together with createBodyLayer, which builds the
     * layer.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("atomcraft", "crag_crawler"), "main");

    /**
     * Every other part field is looked up from this root, and m_142109_ returns it.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart mandibleLeft;
    private final ModelPart mandibleRight;
    private final ModelPart legFrontLeft;
    private final ModelPart legFrontRight;
    private final ModelPart legMidFrontLeft;
    private final ModelPart legMidFrontRight;
    private final ModelPart legMidRearLeft;
    private final ModelPart legMidRearRight;
    private final ModelPart legRearLeft;
    private final ModelPart legRearRight;

    public CragCrawlerModel(ModelPart root) {
        this.root = root;
        // The mandibles are found under head, not root, because createBodyLayer adds them to the
        // head's PartDefinition. The body part is never looked up, so it keeps its fixed pose.
        this.head = root.m_171324_("head");
        this.mandibleLeft = head.m_171324_("mandible_left");
        this.mandibleRight = head.m_171324_("mandible_right");
        this.legFrontLeft = root.m_171324_("leg_front_left");
        this.legFrontRight = root.m_171324_("leg_front_right");
        this.legMidFrontLeft = root.m_171324_("leg_mid_front_left");
        this.legMidFrontRight = root.m_171324_("leg_mid_front_right");
        this.legMidRearLeft = root.m_171324_("leg_mid_rear_left");
        this.legMidRearRight = root.m_171324_("leg_mid_rear_right");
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

        // The body boxes step backward along z from -2.0 to 10.0. The second box starts higher, at
        // y -4.0, sitting above the first box's top at -2.5.
        root.m_171599_(
            "body",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.0F, -2.5F, -2.0F, 8.0F, 4.0F, 8.0F)
                .m_171514_(0, 12).m_171481_(-2.5F, -4.0F, 0.0F, 5.0F, 2.0F, 4.0F)
                .m_171514_(0, 18).m_171481_(-3.0F, -1.8F, 6.0F, 6.0F, 3.0F, 4.0F)
                .m_171514_(20, 18).m_171481_(-1.5F, -1.0F, 10.0F, 3.0F, 2.0F, 2.0F),
            PartPose.m_171419_(0.0F, 20.5F, 0.5F)
        );

        // The head stays a PartDefinition so the mandibles can be added as its children and follow
        // the head's angles.
        PartDefinition head = root.m_171599_(
            "head",
            CubeListBuilder.m_171558_()
                .m_171514_(24, 0).m_171481_(-3.0F, -2.0F, -6.0F, 6.0F, 3.0F, 4.0F)
                .m_171514_(24, 7).m_171481_(-2.0F, -1.2F, -9.0F, 4.0F, 2.0F, 3.0F)
                .m_171514_(34, 12).m_171481_(-1.0F, -0.8F, -10.5F, 2.0F, 1.0F, 2.0F),
            PartPose.m_171419_(0.0F, 20.8F, -1.5F)
        );

        // The mandibles mirror each other. The box x start and the pose's first, fifth and sixth
        // values change sign from left to right.
        head.m_171599_(
            "mandible_left",
            CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(0.0F, -0.3F, -3.0F, 1.0F, 1.0F, 3.0F),
            PartPose.m_171423_(1.5F, 0.6F, -8.6F, 0.0F, -0.2F, -0.45F)
        );
        head.m_171599_(
            "mandible_right",
            CubeListBuilder.m_171558_().m_171514_(48, 0).m_171481_(-1.0F, -0.3F, -3.0F, 1.0F, 1.0F, 3.0F),
            PartPose.m_171423_(-1.5F, 0.6F, -8.6F, 0.0F, 0.2F, 0.45F)
        );

        // Every leg pair mirrors across x, like the mandibles. The front and rear pairs are 6 long
        // and the two middle pairs are 7.
        root.m_171599_(
            "leg_front_left",
            CubeListBuilder.m_171558_().m_171514_(32, 20).m_171481_(0.0F, -0.4F, -0.4F, 6.0F, 1.0F, 1.0F),
            PartPose.m_171423_(3.2F, 21.8F, -2.8F, 0.35F, 0.55F, -0.75F)
        );
        root.m_171599_(
            "leg_front_right",
            CubeListBuilder.m_171558_().m_171514_(32, 22).m_171481_(-6.0F, -0.4F, -0.4F, 6.0F, 1.0F, 1.0F),
            PartPose.m_171423_(-3.2F, 21.8F, -2.8F, 0.35F, -0.55F, 0.75F)
        );

        root.m_171599_(
            "leg_mid_front_left",
            CubeListBuilder.m_171558_().m_171514_(32, 24).m_171481_(0.0F, -0.4F, -0.4F, 7.0F, 1.0F, 1.0F),
            PartPose.m_171423_(3.8F, 21.9F, -0.4F, 0.2F, 0.15F, -0.4F)
        );
        root.m_171599_(
            "leg_mid_front_right",
            CubeListBuilder.m_171558_().m_171514_(32, 26).m_171481_(-7.0F, -0.4F, -0.4F, 7.0F, 1.0F, 1.0F),
            PartPose.m_171423_(-3.8F, 21.9F, -0.4F, 0.2F, -0.15F, 0.4F)
        );

        // The mid-rear legs match the mid-front legs except for z (3.0 against -0.4) and a fifth
        // pose value of opposite sign.
        root.m_171599_(
            "leg_mid_rear_left",
            CubeListBuilder.m_171558_().m_171514_(32, 28).m_171481_(0.0F, -0.4F, -0.4F, 7.0F, 1.0F, 1.0F),
            PartPose.m_171423_(3.8F, 21.9F, 3.0F, 0.2F, -0.15F, -0.4F)
        );
        root.m_171599_(
            "leg_mid_rear_right",
            CubeListBuilder.m_171558_().m_171514_(32, 30).m_171481_(-7.0F, -0.4F, -0.4F, 7.0F, 1.0F, 1.0F),
            PartPose.m_171423_(-3.8F, 21.9F, 3.0F, 0.2F, 0.15F, 0.4F)
        );

        // The rear legs repeat the front legs' m_171514_ pairs and box sizes, but pivot further
        // back at z 5.8, with the fifth pose value's sign flipped.
        root.m_171599_(
            "leg_rear_left",
            CubeListBuilder.m_171558_().m_171514_(32, 20).m_171481_(0.0F, -0.4F, -0.4F, 6.0F, 1.0F, 1.0F),
            PartPose.m_171423_(3.0F, 21.8F, 5.8F, 0.35F, -0.55F, -0.75F)
        );
        root.m_171599_(
            "leg_rear_right",
            CubeListBuilder.m_171558_().m_171514_(32, 22).m_171481_(-6.0F, -0.4F, -0.4F, 6.0F, 1.0F, 1.0F),
            PartPose.m_171423_(-3.0F, 21.8F, 5.8F, 0.35F, 0.55F, 0.75F)
        );

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(CragCrawlerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // strideReverse is stride with its argument shifted by π. Both scale by limbSwingAmount,
        // so a standing crawler (limbSwingAmount 0) gets 0 for both, and each leg holds its base
        // value.
        float stride = Mth.m_14089_(limbSwing * 1.2F) * 0.35F * limbSwingAmount;
        float strideReverse = Mth.m_14089_(limbSwing * 1.2F + (float) Math.PI) * 0.35F * limbSwingAmount;

        // Degrees are converted by π/180 and then damped. For example, netHeadYaw 90 gives about
        // 0.707, and headPitch 30 gives about 0.079.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.45F;
        head.f_104203_ = headPitch * ((float) Math.PI / 180F) * 0.15F;

        // The mandibles follow ageInTicks alone, so they keep moving at rest. The right value is
        // always the negation of the left.
        mandibleLeft.f_104204_ = -0.20F + Mth.m_14031_(ageInTicks * 0.18F) * 0.08F;
        mandibleRight.f_104204_ = 0.20F - Mth.m_14031_(ageInTicks * 0.18F) * 0.08F;

        // Assignments overwrite the previous frame's values instead of accumulating them. Along
        // each side, the four legs alternate between stride and strideReverse from front to rear.
        // Each right leg is the exact negation of its left partner.
        legFrontLeft.f_104205_ = -0.75F + stride;
        legFrontRight.f_104205_ = 0.75F - stride;
        legMidFrontLeft.f_104205_ = -0.40F + strideReverse;
        legMidFrontRight.f_104205_ = 0.40F - strideReverse;
        legMidRearLeft.f_104205_ = -0.40F + stride;
        legMidRearRight.f_104205_ = 0.40F - stride;
        legRearLeft.f_104205_ = -0.75F + strideReverse;
        legRearRight.f_104205_ = 0.75F - strideReverse;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
