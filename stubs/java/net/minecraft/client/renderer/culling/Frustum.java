// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

/** The part of the world in view, given here as a box; null sees everything. */
public class Frustum {

    private final AABB view;

    public Frustum(AABB view) {
        this.view = view;
    }

    public boolean isVisible(AABB box) {
        return view == null || view.intersects(box);
    }
}
