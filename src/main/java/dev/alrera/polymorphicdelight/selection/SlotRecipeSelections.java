/*
 * Holds the chosen recipe id for each slot of a block. It reads and writes these ids as one nested
 * NBT compound keyed by the slot number as decimal text.
 */
package dev.alrera.polymorphicdelight.selection;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class SlotRecipeSelections {

    // Key under which the per-slot selections are stored in the parent NBT tag.
    private static final String NBT_KEY = "PolymorphicDelightSelections";

    /**
     * Only slots with a choice have an entry, so get returns null for the rest.
     */
    private final Map<Integer, ResourceLocation> selections = new HashMap<>();

    public ResourceLocation get(int slot) {
        return this.selections.get(slot);
    }

    public void set(int slot, ResourceLocation recipeId) {
        this.selections.put(slot, recipeId);
    }

    public void clear(int slot) {
        this.selections.remove(slot);
    }

    public void clearAll() {
        this.selections.clear();
    }

    public void load(CompoundTag tag, int slotCount) {
        this.selections.clear();
        // Without a nested compound under the key, the map stays empty after the clear above.
        if (!tag.m_128425_(NBT_KEY, 10)) {
            return;
        }

        CompoundTag selectionTag = tag.m_128469_(NBT_KEY);
        // Only keys 0 to slotCount - 1 are read, so entries saved for higher slots are dropped on
        // load.
        for (int i = 0; i < slotCount; ++i) {
            String key = Integer.toString(i);
            if (!selectionTag.m_128425_(key, 8)) {
                continue;
            }

            ResourceLocation recipeId = ResourceLocation.m_135820_(selectionTag.m_128461_(key));
            // Entries whose text does not parse are skipped instead of failing the whole load.
            if (recipeId != null) {
                this.selections.put(i, recipeId);
            }
        }
    }

    public void save(CompoundTag tag) {
        // With no choices the key is removed, so a compound left by an earlier save cannot be read
        // back.
        if (this.selections.isEmpty()) {
            tag.m_128473_(NBT_KEY);
            return;
        }

        CompoundTag selectionTag = new CompoundTag();
        this.selections.forEach((slot, recipeId) -> selectionTag.m_128359_(Integer.toString(slot), recipeId.toString()));
        tag.m_128365_(NBT_KEY, selectionTag);
    }
}
