// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {

    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public void addEffect(MobEffectInstance effect) {
        // An active effect of the same kind is always replaced outright in this stub, while
        // Minecraft merges the two, keeping the stronger or longer one.
        effects.removeIf(e -> e.getEffect().equals(effect.getEffect()));
        effects.add(effect);
    }

    /** One tick of every effect; those that run out are removed. */
    public void tickEffects() {
        effects.removeIf(e -> !e.tick());
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }
}
