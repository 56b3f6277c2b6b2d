// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.renderer.entity;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

public class EntityRenderer {

    /** Whether to draw the entity, seen from the camera at x, y, z; its return is a mixin point. */
    public boolean shouldRender(Entity entity, Frustum frustum, double x, double y, double z) {
        boolean render = entity.shouldRenderAtSqrDistance(entity.distanceToSqr(x, y, z));
        return Mixins.atReturn(EntityRenderer.class, "shouldRender", render, entity, frustum, x, y, z);
    }
}
