/*
 * Draws the player's worn armour as item icons inside a padded box, in one column or one row
 * depending on the config. Both computeBounds and render call getArmor, so the box size and the
 * drawn icons come from the same equipment. computeBounds sizes the box in unscaled units,
 * multiplies it by the style scale and clamps it onto the screen. render reuses that rectangle and
 * draws inside a scaled pose. Durability labels appear for any nonzero durability mode: mode 2
 * shows a percentage, and other modes show the remaining points.
 */
package com.sollavan.phantomhud.client.hud;

import com.sollavan.phantomhud.client.config.HudElementStyle;
import com.sollavan.phantomhud.client.config.PhantomHudConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Shows the equipped armour (helmet, chestplate, leggings, boots) as a row or
 * column of item icons, each optionally with its durability label.
 */
public class ArmorHudElement extends TextHudElement {

    /**
     * Icons are 16-unit squares. PAD is the inner margin on every side, and GAP is the space
     * between cells or between a label and its icon.
     */
    private static final int ITEM = 16;
    private static final int PAD = 3;
    private static final int GAP = 2;

    @Override
    public boolean isEnabled() {
        return PhantomHudConfig.get().armorEnabled;
    }

    @Override
    public String getText() {
        // Empty when nothing is worn. render ignores this text and draws icons or "No Armor"
        // instead.
        return getArmor().isEmpty() ? "" : "Armor";
    }

    @Override
    protected String getPlaceholderText() {
        return "Armor";
    }

    @Override
    public HudElementStyle getStyle() {
        return PhantomHudConfig.get().armorStyle;
    }

    @Override
    public double getX() {
        return PhantomHudConfig.get().armorX;
    }

    @Override
    public double getY() {
        return PhantomHudConfig.get().armorY;
    }

    @Override
    public void setAnchor(double xFraction, double yFraction) {
        PhantomHudConfig config = PhantomHudConfig.get();
        config.armorX = xFraction;
        config.armorY = yFraction;
    }

    /**
     * Builds a new list on each call in head, chest, legs, feet order and skips empty slots. With
     * no player it returns an empty list, which render draws as "No Armor".
     */
    private List<ItemStack> getArmor() {
        LocalPlayer player = Minecraft.getInstance().player;
        List<ItemStack> list = new ArrayList<>();
        if (player == null) {
            return list;
        }
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack != null && !stack.isEmpty()) {
                list.add(stack);
            }
        }
        return list;
    }

    @Override
    public Rect computeBounds(String text, Font font, int screenWidth, int screenHeight) {
        HudElementStyle style = getStyle();
        List<ItemStack> armor = getArmor();
        // At least one cell; with no armour the box is widened below to fit the "No Armor" line.
        int count = armor.isEmpty() ? 1 : armor.size();
        int boxW;
        int boxH;
        if (PhantomHudConfig.get().armorVertical) {
            // One column of (label | item) rows, armour top to bottom.
            int slotW = ITEM + labelWidth(font, armor) + GAP;
            boxW = slotW + PAD * 2;
            // Each row is ITEM + 2 tall, minus the last row's trailing 2. For example, three
            // pieces give 3 * 18 - 2 + 6 = 58 before scaling.
            boxH = count * (ITEM + 2) - 2 + PAD * 2;
        } else {
            int labelH = showDurability() ? font.lineHeight + 1 : 0;
            int slotH = ITEM + labelH;
            // Four pieces need 4 * 16 + 3 * 2 = 70 units before padding.
            int contentW = count * ITEM + Math.max(0, count - 1) * GAP;
            int textW = 0;
            if (showDurability()) {
                for (ItemStack stack : armor) {
                    textW = Math.max(textW, font.width(durabilityLabel(stack)));
                }
                // The "No Armor" width is counted even when armour is worn, so with labels shown
                // the box is never narrower than that text.
                textW = Math.max(textW, font.width("No Armor"));
            }
            boxW = Math.max(contentW, textW) + PAD * 2;
            boxH = slotH + PAD * 2;
        }
        if (armor.isEmpty()) {
            boxW = Math.max(boxW, font.width("No Armor") + PAD * 2);
        }
        // render draws the padding and content in the scaled pose, so the box scales with them.
        boxW = (int) (boxW * style.scale);
        boxH = (int) (boxH * style.scale);
        int x = (int) Math.round(getX() * screenWidth);
        int y = (int) Math.round(getY() * screenHeight);
        // Math.max runs last, so a box larger than the screen pins to the left or top edge rather
        // than going negative.
        x = Math.max(0, Math.min(x, screenWidth - boxW));
        y = Math.max(0, Math.min(y, screenHeight - boxH));
        return new Rect(x, y, boxW, boxH);
    }

    /** Width reserved for a durability label in vertical mode (at least one cell). */
    private int labelWidth(Font font, List<ItemStack> armor) {
        int w = 0;
        if (showDurability()) {
            for (ItemStack stack : armor) {
                w = Math.max(w, font.width(durabilityLabel(stack)));
            }
        }
        // With durability hidden this is 1, so icons still sit 1 + GAP units right of the padding.
        return Math.max(w, 1);
    }

    private boolean showDurability() {
        return PhantomHudConfig.get().armorDurabilityMode != 0;
    }

    private String durabilityLabel(ItemStack stack) {
        if (!stack.isDamageableItem()) {
            return "";
        }
        int dmg = stack.getDamageValue();
        int max = stack.getMaxDamage();
        int left = max - dmg;
        if (PhantomHudConfig.get().armorDurabilityMode == 2) {
            // Rounded share of durability left: 300 of 400 gives 75%. A zero max falls back to
            // 100%.
            int pct = max > 0 ? (int) Math.round((double) left / max * 100) : 100;
            return pct + "%";
        }
        return String.valueOf(left);
    }

    @Override
    public Rect render(GuiGraphicsExtractor graphics, String text, Font font, int screenWidth, int screenHeight) {
        HudElementStyle style = getStyle();
        List<ItemStack> armor = getArmor();
        Rect box = computeBounds(text, font, screenWidth, screenHeight);

        if (style.drawBackground) {
            // Keeps the RGB of the configured colour and replaces its alpha with the opacity
            // clamped to 0..255. For example, an opacity of 0.5 gives an alpha of 127.
            int bg = (style.backgroundColor & 0x00FFFFFF)
                    | (Math.max(0, Math.min(255, (int) (style.backgroundOpacity * 255f))) << 24);
            graphics.fill(box.x(), box.y(), box.x() + box.width(), box.y() + box.height(), bg);
        }

        // Every push must be matched by the pop before returning, or the scale would carry over
        // into later drawing.
        graphics.pose().pushMatrix();
        if (style.scale != 1.0f) {
            graphics.pose().scale(style.scale, style.scale);
        }
        // The box is already scaled, so its origin is divided back by the scale for pose
        // coordinates. For example, x 100 at scale 2 draws from 50 + 3 = 53, which lands at screen
        // x 106.
        int px = (int) (box.x() / style.scale) + PAD;
        int py = (int) (box.y() / style.scale) + PAD;

        if (armor.isEmpty()) {
            graphics.text(font, "No Armor", px, py, style.textColor, style.textShadow);
        } else if (PhantomHudConfig.get().armorVertical) {
            // One row per piece: label then item.
            int labelW = labelWidth(font, armor);
            for (ItemStack stack : armor) {
                String label = durabilityLabel(stack);
                if (showDurability() && !label.isEmpty()) {
                    graphics.text(font, label, px, py + (ITEM - font.lineHeight) / 2,
                            style.textColor, style.textShadow);
                }
                graphics.item(stack, px + labelW + GAP, py);
                py += ITEM + 2;
            }
        } else {
            for (ItemStack stack : armor) {
                String label = durabilityLabel(stack);
                if (showDurability() && !label.isEmpty()) {
                    // The label takes the row computeBounds reserves above the icon.
                    graphics.text(font, label, px, py,
                            style.textColor, style.textShadow);
                }
                // Shifts the icon below the label row only when durability is shown, matching
                // slotH in computeBounds.
                graphics.item(stack, px, py + (showDurability() ? font.lineHeight + 1 : 0));
                px += ITEM + GAP;
            }
        }
        graphics.pose().popMatrix();
        return box;
    }
}
