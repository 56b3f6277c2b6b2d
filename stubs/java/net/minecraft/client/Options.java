// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {

    public final KeyMapping keyUp = new KeyMapping(GLFW.GLFW_KEY_W);
    public final KeyMapping keyLeft = new KeyMapping(GLFW.GLFW_KEY_A);
    public final KeyMapping keyDown = new KeyMapping(GLFW.GLFW_KEY_S);
    public final KeyMapping keyRight = new KeyMapping(GLFW.GLFW_KEY_D);
    public final KeyMapping keyJump = new KeyMapping(GLFW.GLFW_KEY_SPACE);
    /** Brightness; the slider runs from 0 to 1. */
    private final OptionInstance<Double> gamma = new OptionInstance<>("options.gamma", 0.5, v -> v >= 0.0 && v <= 1.0);

    public OptionInstance<Double> gamma() {
        return gamma;
    }
}
