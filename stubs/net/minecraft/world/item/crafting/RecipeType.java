// Stand-in for Minecraft 1.20.1's RecipeType: a named kind of recipe.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    /**
     * Unlike Minecraft's campfire_cooking type, this one is put into no registry.
     */
    public static final RecipeType<CampfireCookingRecipe> f_44111_ = simple("campfire_cooking");

    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    public static <T extends Recipe<?>> RecipeType<T> simple(String name) {
        return new RecipeType<>(name);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
