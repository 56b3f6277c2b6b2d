// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
