/*
 * Narrows the result of EntityRenderer.shouldRender behind the perfOcclusionCulling switch by
 * hiding entities whose block has zero raw brightness. A false result, the camera entity and an
 * entity with no level all pass through unchanged.
 */
package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderer.class)
public class OcclusionCullingMixin {
    @Inject(method = "shouldRender", at = @At("RETURN"), cancellable = true)
    private void phantomHudOcclusionCull(Entity entity, Frustum frustum, double x, double y, double z,
            CallbackInfoReturnable<Boolean> cir) {
        if (!PhantomHudConfig.get().perfOcclusionCulling) {
            return;
        }
        if (Boolean.FALSE.equals(cir.getReturnValue())) {
            return;
        }
        // The camera entity is never hidden, even when it stands in full darkness.
        if (entity == Minecraft.getInstance().getCameraEntity()) {
            return;
        }
        Level level = entity.level();
        if (level == null) {
            return;
        }
        // Skip entities standing in complete darkness
        BlockPos pos = entity.blockPosition();
        // The entity's own block, not the camera's x, y, z passed to shouldRender; the 0 subtracts
        // nothing from sky light.
        if (level.getLightEngine().getRawBrightness(pos, 0) == 0) {
            // Brightness 0 means neither block light nor sky light reaches that block, so the
            // entity is dropped from this frame.
            cir.setReturnValue(false);
        }
    }
}
