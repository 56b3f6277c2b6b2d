// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {

    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");

    private RenderPipelines() {
    }
}
