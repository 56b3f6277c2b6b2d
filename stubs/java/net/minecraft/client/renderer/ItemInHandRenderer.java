// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/** Draws the first-person arms. */
public class ItemInHandRenderer {

    /** One arm: pushes a pose (a mixin point right after), moves it to its side and submits it. */
    public void submitArmWithItem(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
            float attackAnim, ItemStack item, float swapAnim, PoseStack poseStack, SubmitNodeCollector collector,
            int light) {
        poseStack.pushPose();
        Mixins.inject(ItemInHandRenderer.class, "submitArmWithItem",
                "INVOKE Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V AFTER",
                player, partialTick, pitch, hand, attackAnim, item, swapAnim, poseStack, collector, light);
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        poseStack.translate(side * 0.56F, -0.52F, -0.72F);
        collector.submitItem(poseStack, item);
        poseStack.popPose();
    }
}
