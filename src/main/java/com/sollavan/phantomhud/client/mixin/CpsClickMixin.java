package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.hud.CpsHudElement;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class CpsClickMixin {
    /**
     * Counts each left press as it arrives, so clicks faster than a tick are not lost. Presses
     * on an open screen are not in game and do not count.
     */
    @Inject(method = "onButton", at = @At("HEAD"))
    private void phantomHudRecordClick(long window, MouseButtonInfo buttonInfo, int action, CallbackInfo ci) {
        if (action == GLFW.GLFW_PRESS && buttonInfo.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && Minecraft.getInstance().gui.screen() == null) {
            CpsHudElement.recordClick();
        }
    }
}
