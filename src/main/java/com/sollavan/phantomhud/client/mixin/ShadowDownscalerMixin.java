/*
 * Replaces the static viewScale read inside Entity.shouldRenderAtSqrDistance, so the
 * perfShadowDownscaler setting can shorten the distance up to which entities render.
 */
package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Entity.class)
public class ShadowDownscalerMixin {
    @Redirect(method = "shouldRenderAtSqrDistance",
        at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/Entity;viewScale:D",
            opcode = org.objectweb.asm.Opcodes.GETSTATIC))
    private static double phantomHudShadowScale() {
        double base = Entity.getViewScale();
        // With an amount of 0.5 and a base of 1.0 the factor becomes 0.5, while an amount of 0.1
        // is raised to 0.3 first.
        if (PhantomHudConfig.get().perfShadowDownscaler) {
            // Scale the view distance factor by the configured amount, clamped to [0.3, 1.0]
            return base * Math.max(0.3, Math.min(1.0, PhantomHudConfig.get().perfShadowDownscaleAmount));
        }
        return base;
    }
}
