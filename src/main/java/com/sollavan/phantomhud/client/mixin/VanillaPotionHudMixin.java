/*
 * Cancels Hud.extractEffects at its start whenever potionEnabled is set in PhantomHudConfig, so
 * the vanilla method body does none of its work. With the flag off, the method runs as normal, and
 * the flag is read on every call.
 */
package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class VanillaPotionHudMixin {
    @Inject(method = "extractEffects", at = @At("HEAD"), cancellable = true)
    private void phantomHudDisableVanillaPotionHud(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker,
            CallbackInfo ci) {
        if (PhantomHudConfig.get().potionEnabled) {
            ci.cancel();
        }
    }
}
