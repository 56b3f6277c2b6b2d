// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.renderer.chunk;

import net.minecraft.world.phys.AABB;

public class SectionRenderDispatcher {

    /** A 16-block cube of the world, drawn as one piece. */
    public static class RenderSection {

        private final AABB box;

        public RenderSection(int x, int y, int z) {
            box = new AABB(x, y, z, x + 16, y + 16, z + 16);
        }

        public AABB getBoundingBox() {
            return box;
        }
    }
}
