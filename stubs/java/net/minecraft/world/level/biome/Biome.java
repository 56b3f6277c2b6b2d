// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.level.biome;

/** A biome, known here by its registry key alone. */
public class Biome {
}
