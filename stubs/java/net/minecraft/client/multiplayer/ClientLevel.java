// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The level the client shows. */
public class ClientLevel extends Level {
}
