// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {

    /** The block that holds the point. */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
