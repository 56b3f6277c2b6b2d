// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
