/*
 * Adds a frustum test on the entity's bounding box to the result of EntityRenderer.shouldRender
 * when perfFrustumCulling is set. The box is tested as returned, with no margin added.
 */
package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderer.class)
public class FrustumCullingMixin {
    @Inject(method = "shouldRender", at = @At("RETURN"), cancellable = true)
    private void phantomHudFrustumCull(Entity entity, Frustum frustum, double x, double y, double z,
            CallbackInfoReturnable<Boolean> cir) {
        if (!PhantomHudConfig.get().perfFrustumCulling) {
            return;
        }
        // A vanilla false is final: this hook only turns true into false, never the reverse.
        if (Boolean.FALSE.equals(cir.getReturnValue())) {
            return;
        }
        AABB box = entity.getBoundingBox();
        if (!frustum.isVisible(box)) {
            cir.setReturnValue(false);
        }
    }
}
