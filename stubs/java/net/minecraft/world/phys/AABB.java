// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.phys;

/** An axis-aligned box. */
public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x0, double y0, double z0, double x1, double y1, double z1) {
        minX = Math.min(x0, x1);
        minY = Math.min(y0, y1);
        minZ = Math.min(z0, z1);
        maxX = Math.max(x0, x1);
        maxY = Math.max(y0, y1);
        maxZ = Math.max(z0, z1);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    /** The mean edge length. */
    public double getSize() {
        return (maxX - minX + maxY - minY + maxZ - minZ) / 3.0;
    }
}
