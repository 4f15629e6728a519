/*
 * Builds and hands out armor models for a suit drawn in two thicknesses. createLayer produces a
 * humanoid mesh with extra plates and is called once with smaller inflation for the inner layer
 * and once with larger inflation for the outer one. getModel picks the inner instance for the legs
 * slot and the outer one for every other slot, creating each on first use and keeping it in a
 * static field. It copies the parent model's state into that shared instance and then shows only
 * the parts for the slot, so the returned object reflects the latest call.
 */
package com.garlanix.atomcraft.client.model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * 2-layer hardsuit model.
 *
 *  - Inner layer: legs only
 *  - Outer layer: all other pieces
 */
public class HeatSuitArmorModel extends HumanoidModel<LivingEntity> {

    /**
     * These layer keys are used to bake the two models, and each must resolve to the matching
     * definition from createOuterLayer or createInnerLayer.
     */
    public static final ModelLayerLocation OUTER_LAYER =
            new ModelLayerLocation(new ResourceLocation("atomcraft", "heat_suit_outer"), "main");
    public static final ModelLayerLocation INNER_LAYER =
            new ModelLayerLocation(new ResourceLocation("atomcraft", "heat_suit_inner"), "main");

    /**
     * There is one cached instance per layer, shared by every caller and every entity, and
     * getModel rewrites its state on each call.
     */
    private static HeatSuitArmorModel outerModel;
    private static HeatSuitArmorModel innerModel;

    /**
     * root must contain the humanoid part names defined in createLayer, because HumanoidModel
     * looks those parts up.
     */
    public HeatSuitArmorModel(ModelPart root) {
        super(root);
    }

    // ── Layer definitions ──────────────────────────────────────────────────────

    public static LayerDefinition createOuterLayer() {
        // Every outer inflation is larger than its inner counterpart (0.35 vs 0.15, 0.55 vs 0.25,
        // 0.40 vs 0.20), so the outer shell draws around the inner one.
        return createLayer(
                new CubeDeformation(0.35F),   // outer head/body
                new CubeDeformation(0.55F),   // outer arms
                new CubeDeformation(0.40F)    // outer legs
        );
    }

    public static LayerDefinition createInnerLayer() {
        return createLayer(
                new CubeDeformation(0.15F),   // inner head/body
                new CubeDeformation(0.25F),   // inner arms
                new CubeDeformation(0.20F)    // inner legs
        );
    }

    /**
     * The three deformations inflate only the main cube of each part. The visor, panels, guards
     * and rings use fixed values, so both layers draw those details at the same size.
     */
    private static LayerDefinition createLayer(CubeDeformation headAndBody,
                                                CubeDeformation arm,
                                                CubeDeformation leg) {
        // Starts from the standard humanoid mesh with no inflation, and the parts below are added
        // to its root under the standard names.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // HEAD — helmet + visor band
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, headAndBody)
                .m_171514_(32, 0).m_171488_(-4.5F, -4.5F, -5.2F, 9, 4, 1, new CubeDeformation(0.1F))
                .m_171514_(32, 6).m_171488_(-3.0F, -5.5F, -5.0F, 6, 3, 1, new CubeDeformation(0F)),
                PartPose.f_171404_);

        // hat gets no cubes, so neither layer has anything to draw there.
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // BODY — chest plate + chest panels + belt guard
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, headAndBody)
                .m_171514_(0, 32).m_171488_(-4.5F, 1.5F, -2.9F, 9, 8, 1, new CubeDeformation(0.1F))
                .m_171514_(20, 32).m_171488_(-3.0F, 3.0F, -3.4F, 6, 5, 1, new CubeDeformation(0.1F))
                .m_171514_(0, 44).m_171488_(-4.0F, 10.5F, -2.6F, 8, 2, 1, new CubeDeformation(0F)),
                PartPose.f_171404_);

        // ARMS — sleeve + shoulder pad + forearm guard
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171488_(-3, -2, -2, 4, 12, 4, arm)
                .m_171514_(40, 32).m_171488_(-3.6F, -2.6F, -2.6F, 5, 4, 5, new CubeDeformation(0.15F))
                .m_171514_(40, 42).m_171488_(-3.3F, 8.5F, -2.3F, 4, 2, 4, new CubeDeformation(0.05F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // The left arm uses the same UV regions as the right arm, with x origins mirrored about
        // the pivot: the sleeve spans -1 to 3 here against -3 to 1 on the right.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171480_().m_171488_(-1, -2, -2, 4, 12, 4, arm).m_171555_(false)
                .m_171514_(40, 32).m_171480_().m_171488_(-1.4F, -2.6F, -2.6F, 5, 4, 5, new CubeDeformation(0.15F)).m_171555_(false)
                .m_171514_(40, 42).m_171480_().m_171488_(-0.7F, 8.5F, -2.3F, 4, 2, 4, new CubeDeformation(0.05F)).m_171555_(false),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // LEGS — leg plate + lower ring
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, leg)
                .m_171514_(0, 48).m_171488_(-2.4F, 8.5F, -2.4F, 5, 3, 5, new CubeDeformation(0.15F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // The lower ring spans x -2.6 to 2.4, the mirror of the right leg's -2.4 to 2.6.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171480_().m_171488_(-2, 0, -2, 4, 12, 4, leg).m_171555_(false)
                .m_171514_(0, 48).m_171480_().m_171488_(-2.6F, 8.5F, -2.4F, 5, 3, 5, new CubeDeformation(0.15F)).m_171555_(false),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The texture is 64×64, and the lowest UV origin in use is v 48 for the leg rings.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    // ── Static accessors ───────────────────────────────────────────────────────

    public static HumanoidModel<LivingEntity> getModel(LivingEntity entity,
                                                        EquipmentSlot armorSlot,
                                                        HumanoidModel<?> parent) {
        // Inner layer only for legs; all other pieces use outer layer
        HeatSuitArmorModel armor = (armorSlot == EquipmentSlot.LEGS)
                ? getInnerModel() : getOuterModel();

        // Copy render state from parent model
        armor.f_102608_ = parent.f_102608_;
        // These values are copied on every call because the cached instance keeps whatever the
        // previous entity left in it.
        armor.f_102609_ = parent.f_102609_;
        armor.f_102610_ = parent.f_102610_;
        armor.f_102817_ = parent.f_102817_;
        armor.f_102816_ = parent.f_102816_;
        armor.f_102815_ = parent.f_102815_;
        // Six part poses follow. The hat pose is not copied, because the hat is hidden below for
        // every slot.
        armor.f_102808_.m_104315_(parent.f_102808_);
        armor.f_102810_.m_104315_(parent.f_102810_);
        armor.f_102811_.m_104315_(parent.f_102811_);
        armor.f_102812_.m_104315_(parent.f_102812_);
        armor.f_102813_.m_104315_(parent.f_102813_);
        armor.f_102814_.m_104315_(parent.f_102814_);

        // Show only the piece assigned to this slot
        armor.m_8009_(false);
        // HEAD shows the helmet, CHEST shows the body and both arms, LEGS shows the body and both
        // legs from the inner layer, and FEET shows both legs from the outer layer. Any other slot
        // leaves all seven flags false.
        armor.f_102808_.f_104207_ = (armorSlot == EquipmentSlot.HEAD);
        armor.f_102809_.f_104207_ = false;   // hat always hidden
        armor.f_102810_.f_104207_ = (armorSlot == EquipmentSlot.CHEST || armorSlot == EquipmentSlot.LEGS);
        armor.f_102811_.f_104207_ = (armorSlot == EquipmentSlot.CHEST);
        armor.f_102812_.f_104207_ = (armorSlot == EquipmentSlot.CHEST);
        armor.f_102813_.f_104207_ = (armorSlot == EquipmentSlot.LEGS || armorSlot == EquipmentSlot.FEET);
        armor.f_102814_.f_104207_ = (armorSlot == EquipmentSlot.LEGS || armorSlot == EquipmentSlot.FEET);

        return armor;
    }

    /**
     * The model is created on the first request from the client's baked model set. No code here
     * resets the field, so later calls return the same object.
     */
    private static HeatSuitArmorModel getOuterModel() {
        if (outerModel == null)
            outerModel = new HeatSuitArmorModel(
                    Minecraft.m_91087_().m_167973_().m_171103_(OUTER_LAYER));
        return outerModel;
    }

    /**
     * Follows the same pattern as getOuterModel, for the layer used by the legs slot.
     */
    private static HeatSuitArmorModel getInnerModel() {
        if (innerModel == null)
            innerModel = new HeatSuitArmorModel(
                    Minecraft.m_91087_().m_167973_().m_171103_(INNER_LAYER));
        return innerModel;
    }
}
