// Stand-in for Patchouli's PatchouliAPI (vazkii.patchouli.api.PatchouliAPI): opens a book on the client only when
// data/<namespace>/patchouli_books/<path>/book.json is on the class path.
package vazkii.patchouli.api;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class PatchouliAPI {
    private static final IPatchouliAPI API = new IPatchouliAPI() {
        private class_2960 openBook;

        @Override
        public void openBookGUI(class_3222 player, class_2960 book) {
            String path = "data/" + book.getNamespace() + "/patchouli_books/" + book.getPath() + "/book.json";
            if (PatchouliAPI.class.getClassLoader().getResource(path) != null) {
                openBook = book;
            }
        }

        @Override
        public class_2960 getOpenBookGui() {
            return openBook;
        }
    };

    private PatchouliAPI() {
    }

    public static IPatchouliAPI get() {
        return API;
    }
}
