// Stand-in for Polymorph's API and the parts of Polymorph behind it: recipe data per block entity, menu-to-block-entity
// mappers, listeners and their server tick, the recipe lists sent to players, and the widgets made for screens.
package com.illusivesoulworks.polymorph.api;

import com.illusivesoulworks.polymorph.api.client.base.PersistentRecipesWidget;
import com.illusivesoulworks.polymorph.api.common.base.RecipePair;
import com.illusivesoulworks.polymorph.api.common.capability.IBlockEntityRecipeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class PolymorphApi {
    private static final Common COMMON = new Common();
    private static final Client CLIENT = new Client();

    private PolymorphApi() {
    }

    public static Common common() {
        return COMMON;
    }

    public static Client client() {
        return CLIENT;
    }

    /** What a player was last sent: the candidates and the selected recipe's id (null when none). */
    public record RecipesList(SortedSet<RecipePair> recipes, ResourceLocation selected) {
    }

    public static final class Common {
        private final List<Function<BlockEntity, IBlockEntityRecipeData>> blockEntity2RecipeData = new ArrayList<>();
        private final List<Function<AbstractContainerMenu, BlockEntity>> container2BlockEntity = new ArrayList<>();
        private final Map<BlockEntity, IBlockEntityRecipeData> recipeData = new WeakHashMap<>();

        public void registerBlockEntity2RecipeData(Function<BlockEntity, IBlockEntityRecipeData> factory) {
            this.blockEntity2RecipeData.add(factory);
        }

        public void registerContainer2BlockEntity(Function<AbstractContainerMenu, BlockEntity> mapper) {
            this.container2BlockEntity.add(mapper);
        }

        public synchronized Optional<IBlockEntityRecipeData> getRecipeData(BlockEntity blockEntity) {
            return Optional.ofNullable(this.recipeData.computeIfAbsent(blockEntity, owner -> this.blockEntity2RecipeData.stream()
                .map(factory -> factory.apply(owner))
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null)));
        }

        public Optional<BlockEntity> getBlockEntity(AbstractContainerMenu menu) {
            return this.container2BlockEntity.stream().map(mapper -> mapper.apply(menu)).filter(Objects::nonNull).findFirst();
        }

        /** A server player opens a menu: the player listens to the recipe data of the menu's block entity. */
        public void openMenu(ServerPlayer player, AbstractContainerMenu menu) {
            player.containerMenu = menu;
            getBlockEntity(menu).flatMap(this::getRecipeData).ifPresent(data -> data.addListener(player));
        }

        /** One server tick: the recipe data of each block entity that has listeners ticks. */
        public void tick() {
            List<IBlockEntityRecipeData> listened;
            synchronized (this) {
                listened = this.recipeData.values().stream().filter(data -> !data.getListeners().isEmpty()).toList();
            }
            listened.forEach(IBlockEntityRecipeData::tick);
        }

        /** A player's choice from a widget reaches the recipe data of the block entity behind its open menu. */
        public void selectRecipe(Player player, ResourceLocation id) {
            getBlockEntity(player.containerMenu).flatMap(this::getRecipeData)
                .ifPresent(data -> player.level().m_7465_().byKey(id).ifPresent(data::selectRecipe));
        }
    }

    public static final class Client {
        private final List<Function<AbstractContainerScreen<?>, PersistentRecipesWidget>> widgetFactories = new ArrayList<>();
        private final Map<Player, List<RecipesList>> receivedLists = new WeakHashMap<>();

        public void registerWidget(Function<AbstractContainerScreen<?>, PersistentRecipesWidget> factory) {
            this.widgetFactories.add(factory);
        }

        /** A screen opens on the client: the first widget a registered factory gives is the screen's. */
        public Optional<PersistentRecipesWidget> createWidget(AbstractContainerScreen<?> screen) {
            return this.widgetFactories.stream().map(factory -> factory.apply(screen)).filter(Objects::nonNull).findFirst();
        }

        public synchronized void receive(Player player, SortedSet<RecipePair> recipes, ResourceLocation selected) {
            this.receivedLists.computeIfAbsent(player, key -> new ArrayList<>()).add(new RecipesList(recipes, selected));
        }

        /** Every list the player was sent, oldest first. */
        public synchronized List<RecipesList> receivedAll(Player player) {
            return List.copyOf(this.receivedLists.getOrDefault(player, List.of()));
        }

        public RecipesList received(Player player) {
            List<RecipesList> all = receivedAll(player);
            return all.isEmpty() ? null : all.get(all.size() - 1);
        }
    }
}
