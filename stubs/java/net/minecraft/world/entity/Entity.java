// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.entity;

import java.util.UUID;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {

    /** Scales how far away entities are still drawn. */
    private static double viewScale = 1.0;

    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
    }

    public static double getViewScale() {
        return viewScale;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    /** 0.6 wide and 1.8 tall, standing on its position. */
    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    /** Drawn within 64 box sizes times viewScale; the viewScale read is a mixin point. */
    public boolean shouldRenderAtSqrDistance(double distance) {
        double size = getBoundingBox().getSize() * 64.0 * Mixins.readStatic(Entity.class, "shouldRenderAtSqrDistance",
                "Lnet/minecraft/world/entity/Entity;viewScale:D", () -> viewScale);
        return distance < size * size;
    }
}
