/*
 * Accessor contract for heat devices that keep a per-slot recipe choice, letting selection code
 * read and reset each slot's cooking progress and total cooking time.
 */
package dev.alrera.polymorphicdelight.access;

import dev.alrera.polymorphicdelight.selection.SlotRecipeSelections;

public interface CampfireSelectionAccess {
    SlotRecipeSelections polymorphicDelight$getSelections();

    int polymorphicDelight$getCookingProgress(int slot);

    int polymorphicDelight$getCookingTime(int slot);

    void polymorphicDelight$setCookingProgress(int slot, int progress);

    void polymorphicDelight$setCookingTime(int slot, int time);

    /**
     * By default a recipe's cooking time is used unchanged; an implementer can override this to
     * convert it for its own timer.
     */
    default int polymorphicDelight$mapRecipeCookingTime(int recipeCookingTime) {
        return recipeCookingTime;
    }
}
