// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {

    public AbstractClientPlayer(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
