/*
 * Applies configured per-arm offsets, rotations and scale in ItemInHandRenderer.submitArmWithItem.
 * The hook runs right after its pushPose call, so the extra transforms sit inside the pushed pose,
 * ahead of the vanilla transforms that follow. Which side's settings apply comes from
 * phantomHud$isLeftArm. The fixed order translate, rotate X, Y, Z, then scale decides how each
 * value acts.
 */
package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class ViewModelMixin {

    @Unique
    private static boolean phantomHud$isLeftArm(AbstractClientPlayer player, InteractionHand hand) {
        boolean isMain = hand == InteractionHand.MAIN_HAND;
        HumanoidArm arm = isMain ? player.getMainArm() : player.getMainArm().getOpposite();
        return arm == HumanoidArm.LEFT;
    }

    @Inject(method = "submitArmWithItem", at = @At(value = "INVOKE",
        target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V", shift = At.Shift.AFTER))
    private void phantomHud$transformArm(AbstractClientPlayer player, float partialTick, float pitch,
            InteractionHand hand, float attackAnim, ItemStack item, float swapAnim, PoseStack poseStack,
            SubmitNodeCollector collector, int light, CallbackInfo ci) {
        if (!PhantomHudConfig.get().viewModelEnabled) return;

        boolean left = phantomHud$isLeftArm(player, hand);
        PhantomHudConfig config = PhantomHudConfig.get();

        // Positions are configured in sixteenths of a block
        if (left) {
            // A leftArmPosX of 8 moves the arm half a block along the pose's current X axis.
            poseStack.translate(config.leftArmPosX / 16.0, config.leftArmPosY / 16.0, config.leftArmPosZ / 16.0);
            // Rotations are in degrees and are applied X, then Y, then Z, each in the frame left
            // by the one before. Because scale comes last, it does not stretch the translation
            // above.
            poseStack.mulPose(Axis.XP.rotationDegrees((float) config.leftArmRotX));
            poseStack.mulPose(Axis.YP.rotationDegrees((float) config.leftArmRotY));
            poseStack.mulPose(Axis.ZP.rotationDegrees((float) config.leftArmRotZ));
            poseStack.scale((float) config.leftArmScale, (float) config.leftArmScale, (float) config.leftArmScale);
        } else {
            poseStack.translate(config.rightArmPosX / 16.0, config.rightArmPosY / 16.0, config.rightArmPosZ / 16.0);
            poseStack.mulPose(Axis.XP.rotationDegrees((float) config.rightArmRotX));
            poseStack.mulPose(Axis.YP.rotationDegrees((float) config.rightArmRotY));
            poseStack.mulPose(Axis.ZP.rotationDegrees((float) config.rightArmRotZ));
            poseStack.scale((float) config.rightArmScale, (float) config.rightArmScale, (float) config.rightArmScale);
        }
    }
}
