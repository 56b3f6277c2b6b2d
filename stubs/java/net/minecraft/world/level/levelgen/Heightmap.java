// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { WORLD_SURFACE }
}
