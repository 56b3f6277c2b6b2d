package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OptionInstance.class)
public class FullbrightMixin {

    /** The brightness option's caption, which tells it from every other option. */
    private static final Component GAMMA = Component.translatable("options.gamma");
    /** Far above the brightness slider's 1.0, so even unlit blocks show. */
    private static final double FULLBRIGHT_GAMMA = 16.0;

    @Shadow
    @Final
    Component caption;

    /**
     * While fullbright is on, the game reads a high gamma. The option itself keeps the user's own
     * value, which the game would refuse to store outside the slider's 0 to 1 range.
     */
    @Inject(method = "get", at = @At("HEAD"), cancellable = true)
    private void phantomHudFullbright(CallbackInfoReturnable<Object> cir) {
        if (PhantomHudConfig.get().fullbright && GAMMA.equals(caption)) {
            cir.setReturnValue(FULLBRIGHT_GAMMA);
        }
    }
}
