// Stand-in for Polymorph's recipe pair: a recipe's id and output, as sent to a player's recipe widget; sorted by id.
package com.illusivesoulworks.polymorph.api.common.base;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record RecipePair(ResourceLocation id, ItemStack output) implements Comparable<RecipePair> {
    @Override
    public int compareTo(RecipePair other) {
        return this.id.toString().compareTo(other.id.toString());
    }
}
