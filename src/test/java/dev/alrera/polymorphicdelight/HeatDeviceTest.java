/*
 * Checks recipe choice on the heat devices. Campfire, stove and skillet each keep one choice per
 * food slot, picked by a sneaking knife click on the food, or on no food at all for a campfire.
 * The tests cover which slot a hit lands on as the block turns, and how saved choices load. They
 * also check that choices survive saving, get cooked, keep the cooked fraction and are forgotten
 * once the food leaves. Every level comes from TestHost.campfireLevel, where raw cod has a 600
 * cooked recipe first and a 100 smoked one second, so one click moves cod from cooked to smoked.
 */
package dev.alrera.polymorphicdelight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.alrera.polymorphicdelight.access.CampfireSelectionAccess;
import dev.alrera.polymorphicdelight.selection.HeatDeviceTargeting;
import dev.alrera.polymorphicdelight.selection.SlotRecipeSelections;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vectorwing.farmersdelight.common.block.entity.AbstractStoveBlockEntity;
import vectorwing.farmersdelight.common.block.entity.SkilletBlockEntity;

class HeatDeviceTest {
    /**
     * Slot positions turn with the facing, so every test that aims at SLOT_0 uses this state.
     */
    private static final BlockState NORTH = new BlockState().setValue(CampfireBlock.f_51230_, Direction.NORTH);
    /** Where slot 0's food lies on a campfire facing north. */
    private static final double SLOT_0 = 0.8125;

    @BeforeAll
    static void load() {
        TestHost.load(Dist.CLIENT);
    }

    /**
     * Places each food in the given order through m_238284_ with 600; with no foods it gives an
     * empty campfire, which the tests use as a reload target.
     */
    private static CampfireBlockEntity campfire(Level level, BlockState state, Item... foods) {
        CampfireBlockEntity campfire = new CampfireBlockEntity(TestHost.POS, state);
        level.setBlockEntity(campfire);
        for (Item food : foods) {
            campfire.m_238284_(null, new ItemStack(food), 600);
        }
        return campfire;
    }

    /**
     * Ticks until every stack in m_59065_ is m_41619_, then returns all drops in the order the
     * level recorded them. Passing NORTH matches both campfires the tests cook.
     */
    private static List<String> cookAll(Level level, CampfireBlockEntity campfire) {
        while (!campfire.m_59065_().stream().allMatch(ItemStack::m_41619_)) {
            CampfireBlockEntity.m_155306_(level, TestHost.POS, NORTH, campfire);
        }
        return TestHost.dropped(level);
    }

    @Test
    void campfireClickOnOneItemChoosesItsRecipeWhichSurvivesSavingAndIsCooked() {
        Level level = TestHost.campfireLevel(false);
        CampfireBlockEntity campfire = campfire(level, NORTH, TestHost.COD, TestHost.COD);
        Player player = TestHost.sneakingWith(level, TestHost.KNIFE);

        // Hitting slot 0's food picks that slot alone and moves it from cooked at 1/2 to smoked at
        // 2/2.
        assertTrue(TestHost.click(player, SLOT_0, SLOT_0).isCanceled());
        assertEquals(List.of("Selected Smoked Cod (2/2)"), TestHost.shown(player));

        // The reload keeps slot 0's smoked choice, while slot 1, never chosen, cooks the first
        // recipe, so one cod of each comes out.
        CampfireBlockEntity reloaded = campfire(level, NORTH);
        reloaded.m_142466_(campfire.saveWithoutMetadata());
        assertEquals(List.of("Smoked Cod", "Cooked Cod"), cookAll(level, reloaded));
    }

    @Test
    void campfireClickOffTheItemsCyclesIdenticalFoodTogetherAndAsksToPointAtMixedFood() {
        Level level = TestHost.campfireLevel(false);
        CampfireBlockEntity campfire = campfire(level, NORTH, TestHost.COD, TestHost.COD, TestHost.COD, TestHost.COD);
        Player player = TestHost.sneakingWith(level, TestHost.KNIFE);
        // The centre touches no food; because all four foods are alike, one click cycles them
        // together and the message counts them.
        TestHost.click(player, 0.5, 0.5);
        assertEquals(List.of("Selected Smoked Cod (2/2) for 4 items"), TestHost.shown(player));
        assertEquals(List.of("Smoked Cod", "Smoked Cod", "Smoked Cod", "Smoked Cod"), cookAll(level, campfire));

        Level mixedLevel = TestHost.campfireLevel(false);
        // Cod and potato differ, so the centre click is cancelled with a hint and slot 0 is left
        // without a choice.
        CampfireBlockEntity mixed = campfire(mixedLevel, NORTH, TestHost.COD, TestHost.POTATO);
        Player pointing = TestHost.sneakingWith(mixedLevel, TestHost.KNIFE);
        assertTrue(TestHost.click(pointing, 0.5, 0.5).isCanceled());
        assertEquals(List.of("Point at one item to choose its recipe"), TestHost.shown(pointing));
        assertNull(((CampfireSelectionAccess) mixed).polymorphicDelight$getSelections().get(0));
    }

    @Test
    void campfireClickOnTheClientIsConsumedWithoutChoosing() {
        Level level = TestHost.campfireLevel(true);
        CampfireBlockEntity campfire = campfire(level, NORTH, TestHost.COD);
        Player player = TestHost.sneakingWith(level, TestHost.KNIFE);
        assertTrue(TestHost.click(player, SLOT_0, SLOT_0).isCanceled());
        assertEquals(List.of(), TestHost.shown(player));
        assertNull(((CampfireSelectionAccess) campfire).polymorphicDelight$getSelections().get(0));
    }

    @Test
    void cyclingKeepsTheCookedFraction() {
        Level level = TestHost.campfireLevel(false);
        CampfireBlockEntity campfire = campfire(level, NORTH, TestHost.COD);
        // After 300 of the 600 the cod was placed with, switching to the 100 smoked recipe
        // rescales the progress to the same half, 50 of 100, rather than keeping 300 or restarting
        // at 0.
        for (int tick = 0; tick < 300; tick++) {
            CampfireBlockEntity.m_155306_(level, TestHost.POS, NORTH, campfire);
        }
        TestHost.click(TestHost.sneakingWith(level, TestHost.KNIFE), SLOT_0, SLOT_0);
        CampfireSelectionAccess access = (CampfireSelectionAccess) campfire;
        assertEquals(50, access.polymorphicDelight$getCookingProgress(0));
        assertEquals(100, access.polymorphicDelight$getCookingTime(0));
    }

    @Test
    void aHitPicksTheNearestItemTurnedWithTheBlockAndNoneOutsideTheRadius() {
        Level level = TestHost.campfireLevel(false);
        // The hit lies on slot 0's food for a campfire facing north.
        BlockHitResult hit = new BlockHitResult(new Vec3(SLOT_0, 1, SLOT_0), Direction.UP);
        Item[] full = {TestHost.COD, TestHost.COD, TestHost.COD, TestHost.COD};
        assertEquals(0, HeatDeviceTargeting.findCampfireSlot(campfire(level, NORTH, full), hit));
        // Turning the campfire east moves the same point onto slot 3's food.
        assertEquals(3, HeatDeviceTargeting.findCampfireSlot(campfire(level, NORTH.setValue(CampfireBlock.f_51230_, Direction.EAST), full), hit));
        // The block's centre is outside the radius of every slot, so the result is -1.
        assertEquals(-1, HeatDeviceTargeting.findCampfireSlot(campfire(level, NORTH, full),
            new BlockHitResult(new Vec3(0.5, 1, 0.5), Direction.UP)));
    }

    @Test
    void selectionsLoadOnlyForSlotsBelowTheSlotCount() {
        // Saved choices sit under the PolymorphicDelightSelections compound as one string per
        // slot, keyed by the slot number.
        CompoundTag selections = new CompoundTag();
        selections.m_128359_("0", "test:smoked_cod");
        selections.m_128359_("1", "Not An Id");
        selections.m_128359_("2", "test:smoked_cod");
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("PolymorphicDelightSelections", selections);
        SlotRecipeSelections loaded = new SlotRecipeSelections();
        // With a slot count of 2, slot 0 loads and slot 1's value is dropped because it is not a
        // valid id. Slot 2 is ignored even though its id is fine, because it is not below the
        // count.
        loaded.load(tag, 2);
        assertEquals(TestHost.SMOKED, loaded.get(0));
        assertNull(loaded.get(1));
        assertNull(loaded.get(2));
    }

    @Test
    void stoveCooksTheChoiceAndForgetsChoicesWhenItDropsItsItems() {
        Level level = TestHost.campfireLevel(false);
        // An empty anonymous subclass is enough to make a stove instance.
        AbstractStoveBlockEntity stove = new AbstractStoveBlockEntity(TestHost.POS, NORTH) {
        };
        level.setBlockEntity(stove);
        stove.placeFood(null, new ItemStack(TestHost.COD), 600);
        stove.placeFood(null, new ItemStack(TestHost.COD), 600);
        Player player = TestHost.sneakingWith(level, TestHost.KNIFE);
        // Facing north, slot 0's spot on the stove's top is at x 0.2, z 0.3.
        TestHost.click(player, 0.2, 0.3);
        assertEquals(List.of("Selected Smoked Cod (2/2)"), TestHost.shown(player));
        // Cooks until slot 1 empties; slot 0's smoked cod drops before slot 1's cooked cod.
        while (!stove.getItems().getStackInSlot(1).m_41619_()) {
            stove.cookAndOutputItems();
        }
        assertEquals(List.of("Smoked Cod", "Cooked Cod"), TestHost.dropped(level));

        // Dropping all items also clears the choice just made for slot 0.
        stove.placeFood(null, new ItemStack(TestHost.COD), 600);
        TestHost.click(player, 0.2, 0.3);
        stove.dropAllItems();
        assertNull(((CampfireSelectionAccess) stove).polymorphicDelight$getSelections().get(0));
    }

    @Test
    void skilletCooksTheChoiceInItsOwnTimeAndForgetsItWhenTheFoodIsRemoved() {
        Level level = TestHost.campfireLevel(false);
        SkilletBlockEntity skillet = new SkilletBlockEntity(TestHost.POS, new BlockState());
        level.setBlockEntity(skillet);
        Player player = TestHost.sneakingWith(level, TestHost.KNIFE);
        skillet.addItemToCook(new ItemStack(TestHost.COD), player);
        // A centre click is enough to choose for the skillet's stored food.
        PlayerInteractEvent.RightClickBlock click = TestHost.click(player, 0.5, 0.5);
        assertTrue(click.isCanceled());
        assertEquals(List.of("Selected Smoked Cod (2/2)"), TestHost.shown(player));
        // The smoked recipe's 100 ticks take a skillet 50.
        for (int tick = 1; tick < 50; tick++) {
            skillet.cookAndOutputItems(skillet.getStoredStack(), level);
        }
        assertFalse(skillet.getStoredStack().m_41619_());
        skillet.cookAndOutputItems(skillet.getStoredStack(), level);
        assertEquals(List.of("Smoked Cod"), TestHost.dropped(level));

        // Removing the food forgets the choice made for it.
        skillet.addItemToCook(new ItemStack(TestHost.COD), player);
        TestHost.click(player, 0.5, 0.5);
        skillet.removeItem();
        assertNull(((CampfireSelectionAccess) skillet).polymorphicDelight$getSelections().get(0));
    }
}
