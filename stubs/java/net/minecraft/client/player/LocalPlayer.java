// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

/** The player at this client. */
public class LocalPlayer extends AbstractClientPlayer {

    public LocalPlayer(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
