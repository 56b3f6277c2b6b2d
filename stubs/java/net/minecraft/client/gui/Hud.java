// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.impl.Mixins;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** The in-game overlay: the game's effects display, then every element mods registered. */
public class Hud {

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        extractEffects(graphics, deltaTracker);
        for (HudElement element : HudElementRegistry.elements()) {
            element.extractRenderState(graphics, deltaTracker);
        }
    }

    /** One icon per active effect, right to left along the top edge; its head is a mixin point. */
    private void extractEffects(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (Mixins.inject(Hud.class, "extractEffects", "HEAD", graphics, deltaTracker).isCancelled()) {
            return;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        int x = graphics.guiWidth();
        for (MobEffectInstance effect : player.getActiveEffects()) {
            x -= 25;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, getMobEffectSprite(effect.getEffect()), x, 1, 18, 18);
        }
    }

    public static Identifier getMobEffectSprite(Holder<MobEffect> effect) {
        return effect.unwrapKey().orElseThrow().identifier().withPrefix("mob_effect/");
    }
}
