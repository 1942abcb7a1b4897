// Stand-in for Minecraft's Language (net.minecraft.util.Language): English texts from every mod's
// assets/<id>/lang/en_us.json on the class path, plus the vanilla names the stand-ins register.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class class_2477 {
    private static final Map<String, String> VANILLA = new HashMap<>();
    private static Map<String, String> loaded;

    static {
        VANILLA.put("container.inventory", "Inventory");
    }

    private class_2477() {
    }

    public static void addVanilla(String key, String text) {
        VANILLA.put(key, text);
    }

    /**
     * Every language file is read on the first lookup and kept for good, whereas the game rebuilds
     * its language on each resource reload.
     */
    public static synchronized String get(String key) {
        if (loaded == null) {
            loaded = load();
        }
        String text = loaded.get(key);
        return text != null ? text : VANILLA.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> texts = new HashMap<>();
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (InputStream in = mods.nextElement().openStream()) {
                    String id = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("id").getAsString();
                    URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                    if (lang == null) {
                        continue;
                    }
                    try (InputStream langIn = lang.openStream()) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(langIn, StandardCharsets.UTF_8)).getAsJsonObject();
                        json.entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            // Any bad file, such as a fabric.mod.json with no id, stops all loading here instead
            // of being logged and skipped.
            throw new IllegalStateException("Could not read the language files", e);
        }
        return texts;
    }
}
