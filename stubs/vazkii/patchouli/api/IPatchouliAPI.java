// Stand-in for Patchouli's IPatchouliAPI (vazkii.patchouli.api.IPatchouliAPI), so the mod runs outside the game.
package vazkii.patchouli.api;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

public interface IPatchouliAPI {
    void openBookGUI(class_3222 player, class_2960 book);

    /** The book the client has open, kept so the host can print it (plain; not Patchouli's). */
    class_2960 getOpenBookGui();
}
