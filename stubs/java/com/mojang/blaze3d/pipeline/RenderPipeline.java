// Stand-in for Minecraft (Blaze3D): only what Phantom HUD and the stand-in host call.
package com.mojang.blaze3d.pipeline;

/** How something is drawn; the stand-in only names it. */
public record RenderPipeline(String name) {
}
