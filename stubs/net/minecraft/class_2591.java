// Stand-in for Minecraft's BlockEntityType (net.minecraft.block.entity.BlockEntityType), so the mod runs outside the game.
package net.minecraft;

public class class_2591<T extends class_2586> {
}
