/*
 * Filters the section list that LevelRenderer.visibleSections returns, dropping sections that lie
 * deep below the terrain while the camera is above the surface. The hook runs at return and reads
 * the list vanilla built. When culling applies, it puts a filtered copy in its place. Every early
 * return leaves the vanilla list untouched, and perfCaveCulling is read on each call.
 */
package com.sollavan.phantomhud.client.mixin;

import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelRenderer.class)
public class CaveCullingMixin {
    /**
     * How many blocks below its column's WORLD_SURFACE height a section's bottom may lie and still
     * be kept.
     */
    private static final int DEPTH_MARGIN = 16;

    @Inject(method = "visibleSections", at = @At("RETURN"), cancellable = true)
    private void phantomHudCaveCull(
            CallbackInfoReturnable<ObjectArrayList<SectionRenderDispatcher.RenderSection>> cir) {
        if (!PhantomHudConfig.get().perfCaveCulling) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        Entity camera = mc.getCameraEntity();
        ClientLevel level = mc.level;
        // Without a camera entity or a level there is nothing to measure against, so the vanilla
        // list stands.
        if (camera == null || level == null) {
            return;
        }

        int camX = (int) Math.floor(camera.getX());
        int camZ = (int) Math.floor(camera.getZ());
        int camY = (int) Math.floor(camera.getY());

        BlockPos column = new BlockPos(camX, 0, camZ);
        // The camera column's heightmap is needed below, so culling waits until that column is
        // loaded.
        if (!level.isLoaded(column)) {
            return;
        }

        int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE, camX, camZ);
        int minY = level.getMinY();
        int maxY = level.getMaxY();
        // A surface height outside the level's build range leaves the list alone.
        if (surfaceY < minY || surfaceY > maxY) {
            return;
        }

        // Only cull underground sections while the camera is above the surface
        if (camY <= surfaceY) {
            return;
        }

        ObjectArrayList<SectionRenderDispatcher.RenderSection> all = cir.getReturnValue();
        ObjectArrayList<SectionRenderDispatcher.RenderSection> kept = new ObjectArrayList<>(all.size());
        // Sections whose bottom lies at most 16 blocks below the surface of their own centre
        // column stay visible; with surface 70, sections with minY 54 or more are kept.
        for (SectionRenderDispatcher.RenderSection section : all) {
            AABB box = section.getBoundingBox();
            int centreX = (int) Math.floor((box.minX + box.maxX) / 2);
            int centreZ = (int) Math.floor((box.minZ + box.maxZ) / 2);
            // Each section is judged against the surface of its own column, not the camera's
            // surfaceY, so uneven terrain is followed.
            int cullBelow = level.getHeight(Heightmap.Types.WORLD_SURFACE, centreX, centreZ) - DEPTH_MARGIN;
            double sectionY = box.minY;
            if (sectionY < cullBelow) {
                continue;
            }
            kept.add(section);
        }
        // If every section would be culled, the vanilla list is returned instead, so the frame
        // never has an empty list.
        if (!kept.isEmpty()) {
            cir.setReturnValue(kept);
        }
    }
}
