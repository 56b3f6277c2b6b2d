// Stand-in for Minecraft: only what Phantom HUD and the stand-in host call.
package net.minecraft.resources;

/** A namespaced id such as minecraft:plains. */
public record Identifier(String namespace, String path) {

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** "plains" alone is in the minecraft namespace. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public Identifier withPrefix(String prefix) {
        return new Identifier(namespace, prefix + path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
