// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.particle;

/** A particle that lives a number of ticks. */
public class Particle {

    private int age;
    private final int lifetime;

    public Particle(int lifetime) {
        this.lifetime = lifetime;
    }

    /** One tick older; false once its life is over. */
    public boolean tick() {
        return ++age < lifetime;
    }
}
