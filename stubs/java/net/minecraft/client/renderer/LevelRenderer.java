// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.client.renderer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

/** Chooses the sections and entities a frame draws. */
public class LevelRenderer {

    public final List<SectionRenderDispatcher.RenderSection> sections = new ArrayList<>();
    public Frustum frustum = new Frustum(null);
    private final EntityRenderer entityRenderer = new EntityRenderer();

    /** The sections in view; its return is a mixin point. */
    public ObjectArrayList<SectionRenderDispatcher.RenderSection> visibleSections() {
        ObjectArrayList<SectionRenderDispatcher.RenderSection> visible = new ObjectArrayList<>();
        for (SectionRenderDispatcher.RenderSection section : sections) {
            if (frustum.isVisible(section.getBoundingBox())) {
                visible.add(section);
            }
        }
        return Mixins.atReturn(LevelRenderer.class, "visibleSections", visible);
    }

    /** The level's entities, other than the camera, that the entity renderer lets through. */
    public List<Entity> visibleEntities() {
        Minecraft mc = Minecraft.getInstance();
        Entity camera = mc.getCameraEntity();
        List<Entity> visible = new ArrayList<>();
        for (Entity entity : mc.level.entities) {
            if (entity != camera && entityRenderer.shouldRender(entity, frustum, camera.getX(), camera.getY(), camera.getZ())) {
                visible.add(entity);
            }
        }
        return visible;
    }
}
