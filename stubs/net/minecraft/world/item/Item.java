// Stand-in for Minecraft 1.20.1's Item: an id, a display name and item tags; items are found again by id when a stack loads.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Item {
    private static final Map<String, Item> BY_ID = new ConcurrentHashMap<>();

    private final String id;
    private final String name;
    private final Set<String> tags;

    public Item(String id, String name, String... tags) {
        this.id = id;
        this.name = name;
        this.tags = Set.of(tags);
        BY_ID.put(id, this);
    }

    public static Item byId(String id) {
        return BY_ID.get(id);
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public boolean is(String tag) {
        return this.tags.contains(tag);
    }
}
