// Stand-in for Minecraft's Text (net.minecraft.text.Text), so the mod runs outside the game.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface class_2561 {
    String getString();

    class_5250 method_27661();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    /** Text's JSON form, as used for custom names. */
    final class class_2562 {
        private class_2562() {
        }

        public static String method_10867(class_2561 text, class_7225.class_7874 registries) {
            return toJson((class_5250) text).toString();
        }

        public static class_5250 method_10877(String json, class_7225.class_7874 registries) {
            return fromJson(JsonParser.parseString(json));
        }

        /**
         * Only the literal or translation key, its arguments and the colour are written; the
         * game's serializer also writes the rest of the style and sibling texts.
         */
        private static JsonElement toJson(class_5250 text) {
            JsonObject json = new JsonObject();
            if (text.getKey() == null) {
                json.addProperty("text", text.getLiteral());
            } else {
                json.addProperty("translate", text.getKey());
                if (text.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : text.getArgs()) {
                        with.add(arg instanceof class_5250 t ? toJson(t) : JsonParser.parseString(new com.google.gson.Gson().toJson(String.valueOf(arg))));
                    }
                    json.add("with", with);
                }
            }
            if (text.getColor() != null) {
                json.addProperty("color", text.getColor().getName());
            }
            return json;
        }

        private static class_5250 fromJson(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return method_43470(element.getAsString());
            }
            // A JSON array fails here, where the game reads it as the first text with the rest as
            // siblings.
            JsonObject json = element.getAsJsonObject();
            class_5250 text;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = fromJson(with.get(i));
                }
                text = method_43469(json.get("translate").getAsString(), args);
            } else {
                text = method_43470(json.get("text").getAsString());
            }
            if (json.has("color") && class_124.byName(json.get("color").getAsString()) != null) {
                text.method_27692(class_124.byName(json.get("color").getAsString()));
            }
            return text;
        }
    }
}
