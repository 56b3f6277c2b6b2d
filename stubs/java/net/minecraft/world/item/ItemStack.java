// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

/** An item by its id; a max damage of 0 means it has no durability. */
public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Identifier.parse("air"), 0, 0);

    private final Identifier item;
    private final int damage;
    private final int maxDamage;

    public ItemStack(Identifier item, int damage, int maxDamage) {
        this.item = item;
        this.damage = damage;
        this.maxDamage = maxDamage;
    }

    public Identifier getItem() {
        return item;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean isDamageableItem() {
        return maxDamage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }
}
