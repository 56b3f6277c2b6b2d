// Stand-in for Minecraft (com.mojang.math): only what Phantom HUD and the stand-in host call.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis. */
@FunctionalInterface
public interface Axis {
    Axis XP = radians -> new Quaternionf().rotationX(radians);
    Axis YP = radians -> new Quaternionf().rotationY(radians);
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
