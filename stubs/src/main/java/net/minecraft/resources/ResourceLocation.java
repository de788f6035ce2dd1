// Stand-in for Minecraft 1.20.1's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = check(namespace, "[a-z0-9_.-]*");
        this.path = check(path, "[a-z0-9/._-]*");
    }

    /** Parses "namespace:path"; without a namespace the id is in "minecraft". */
    public ResourceLocation(String id) {
        this(id.indexOf(':') >= 1 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    private static String check(String part, String allowed) {
        // A bad character throws a plain RuntimeException here, where Minecraft throws
        // ResourceLocationException.
        if (!part.matches(allowed)) throw new RuntimeException("Non " + allowed + " character in resource location part: " + part);
        return part;
    }

    public String m_135827_() { return namespace; }

    public String m_135815_() { return path; }

    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public String toString() { return namespace + ":" + path; }
}
