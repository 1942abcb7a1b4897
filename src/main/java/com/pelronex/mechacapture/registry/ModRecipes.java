/*
 * Reading each recipe class's static SERIALIZER field makes Java initialize that class and run its
 * static initializers. Start-up then fails with an IllegalStateException naming the first
 * serializer that is still null.
 */
package com.pelronex.mechacapture.registry;

import com.pelronex.mechacapture.recipe.FixedShapedRecipe;
import com.pelronex.mechacapture.recipe.GuideBookRecipe;
import com.pelronex.mechacapture.recipe.StorageDiscUpgradeRecipe;

public final class ModRecipes {
    private ModRecipes() { }

    public static void register() {
        if (GuideBookRecipe.SERIALIZER == null) {
            throw new IllegalStateException("Guide book recipe serializer failed to register");
        }
        if (FixedShapedRecipe.SERIALIZER == null) {
            throw new IllegalStateException("Fixed shaped recipe serializer failed to register");
        }
        if (StorageDiscUpgradeRecipe.SERIALIZER == null) {
            throw new IllegalStateException("Storage disc upgrade recipe serializer failed to register");
        }
    }
}
