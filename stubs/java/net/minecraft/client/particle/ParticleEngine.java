// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.Mixins;

/** Holds the live particles. */
public class ParticleEngine {

    private final List<Particle> particles = new ArrayList<>();

    /** Its head is a mixin point; a cancel drops the particle. */
    public void add(Particle particle) {
        if (Mixins.inject(ParticleEngine.class, "add", "HEAD", particle).isCancelled()) {
            return;
        }
        particles.add(particle);
    }

    public void tick() {
        particles.removeIf(p -> !p.tick());
    }

    public int count() {
        return particles.size();
    }
}
