// Stand-in for Minecraft (Blaze3D): only what Phantom HUD and the stand-in host call.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/** An 854x480 window at GUI scale 2, so screens and the HUD are 427x240; it knows the held keys. */
public class Window {

    private final Set<Integer> heldKeys = new HashSet<>();

    public int getGuiScale() {
        return 2;
    }

    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }

    public boolean isKeyDown(int key) {
        return heldKeys.contains(key);
    }

    public void setKeyDown(int key, boolean down) {
        if (down) {
            heldKeys.add(key);
        } else {
            heldKeys.remove(key);
        }
    }
}
