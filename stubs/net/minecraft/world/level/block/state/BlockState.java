// Stand-in for Minecraft 1.20.1's BlockState: the property values of a placed block.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState() {
        this(Map.of());
    }

    private BlockState(Map<Property<?>, Comparable<?>> values) {
        this.values = values;
    }

    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(this.values);
        // Adds any property; Minecraft's setValue throws when the block lacks that property.
        changed.put(property, value);
        return new BlockState(changed);
    }

    public boolean m_61138_(Property<?> property) {
        return this.values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!m_61138_(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist");
        }
        return (T) this.values.get(property);
    }
}
