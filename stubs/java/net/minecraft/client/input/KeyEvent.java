// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
