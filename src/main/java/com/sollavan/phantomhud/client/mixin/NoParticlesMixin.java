/*
 * When perfNoParticles is set, every call to ParticleEngine.add is cancelled at its start, so the
 * particle is never queued. The flag is read per call, so toggling it affects the next add.
 */
package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleEngine.class)
public class NoParticlesMixin {
    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void phantomHudNoParticles(Particle particle, CallbackInfo ci) {
        if (PhantomHudConfig.get().perfNoParticles) {
            ci.cancel();
        }
    }
}
