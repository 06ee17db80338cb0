// Stand-in for Minecraft 1.20.1's ResourceLocation: a namespaced id such as minecraft:cod.
package net.minecraft.resources;

import java.util.regex.Pattern;

public final class ResourceLocation {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9/._-]+");

    private final String namespace;
    private final String path;

    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        // An id starting with ':' or with an empty path is rejected here, while Minecraft gives
        // ':x' the minecraft namespace and allows an empty path.
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.path = id.substring(colon + 1);
        if (!NAMESPACE.matcher(this.namespace).matches() || !PATH.matcher(this.path).matches()) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in id " + id);
        }
    }

    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
