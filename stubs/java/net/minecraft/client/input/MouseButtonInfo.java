// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
