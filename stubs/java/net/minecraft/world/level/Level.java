// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.storage.LevelData;

/**
 * A world of one biome and one surface height, unless a column was given its own, answering from
 * what it was told.
 */
public class Level {

    public final List<Entity> entities = new ArrayList<>();
    private final LevelLightEngine lightEngine = new LevelLightEngine();
    private final LevelData levelData = new LevelData();
    private Holder<Biome> biome = new Holder<>(new ResourceKey<>(Identifier.parse("plains")));
    private final Map<BlockPos, Integer> columns = new HashMap<>();
    private int surfaceY = 64;

    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public void setBiome(Identifier id) {
        biome = new Holder<>(new ResourceKey<>(id));
    }

    /** Every column of the stand-in world is loaded; only heights outside the build range are not. */
    public boolean isLoaded(BlockPos pos) {
        return pos.y() >= getMinY() && pos.y() <= getMaxY();
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        return columns.getOrDefault(new BlockPos(x, 0, z), surfaceY);
    }

    /** The surface of every column that was not given its own. */
    public void setSurface(int surfaceY) {
        this.surfaceY = surfaceY;
    }

    public void setSurface(int x, int z, int surfaceY) {
        columns.put(new BlockPos(x, 0, z), surfaceY);
    }

    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public LevelLightEngine getLightEngine() {
        return lightEngine;
    }

    public LevelData getLevelData() {
        return levelData;
    }
}
