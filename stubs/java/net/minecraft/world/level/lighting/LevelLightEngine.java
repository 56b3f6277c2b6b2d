// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.level.lighting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/** Light levels 0 to 15: one for every block, unless a block was given its own. */
public class LevelLightEngine {

    private final Map<BlockPos, Integer> blocks = new HashMap<>();
    private int everywhere = 15;

    public void setLight(int level) {
        everywhere = level;
    }

    public void setLight(BlockPos pos, int level) {
        blocks.put(pos, level);
    }

    /** The light at a block less the amount subtracted from sky light, at least 0. */
    public int getRawBrightness(BlockPos pos, int amount) {
        return Math.max(0, blocks.getOrDefault(pos, everywhere) - amount);
    }
}
