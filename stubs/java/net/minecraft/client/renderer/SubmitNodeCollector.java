// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/** Collects what a frame submits to be drawn; here, held items with their pose. */
public class SubmitNodeCollector {

    public record Submitted(ItemStack item, Matrix4f pose) {
    }

    public final List<Submitted> items = new ArrayList<>();

    public void submitItem(PoseStack poseStack, ItemStack item) {
        items.add(new Submitted(item, new Matrix4f(poseStack.last().pose())));
    }
}
