// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.effect;

/** A kind of status effect, known here by its registry key alone. */
public class MobEffect {
}
