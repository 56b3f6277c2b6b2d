// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client;

/** A control bound to a key; down while the window holds that key. */
public class KeyMapping {

    private final int key;

    public KeyMapping(int key) {
        this.key = key;
    }

    public boolean isDown() {
        return Minecraft.getInstance().getWindow().isKeyDown(key);
    }
}
