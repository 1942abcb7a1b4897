/*
 * Loads a JSON blacklist of entity ids into a shared static instance and answers whether an entity
 * type may be captured. load reads the new file if it exists, otherwise the legacy file. If
 * neither exists, it writes defaults. A read or parse failure, or a file that Gson turns into
 * null, also falls back to defaults. Every load ends by parsing the string list into the
 * identifier set that isCapturable consults. save writes only to the new path, so a config read
 * from the legacy path is not rewritten by load.
 */
package com.pelronex.mechacapture.config;

import com.pelronex.mechacapture.MechaCaptureMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class MobCaptureConfig
{
   private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
   private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("come-here.json");
   private static final Path LEGACY_CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("mecha-capture.json");

   /**
    * Stays null until the first load; isCapturable calls load when it is still null, so callers
    * need not load first.
    */
   private static MobCaptureConfig instance;

   @SerializedName("_comment")
   public String comment = "Mobs listed here cannot be captured. All other mobs can. Players are always blocked. Use entity ids like minecraft:cow or modid:mob_name.";

   @SerializedName("blacklist")
   public List<String> blacklist = new ArrayList<>(List.of(
      "minecraft:ender_dragon",
      "minecraft:wither"
   ));

   /**
    * Derived from blacklist by rebuildCaches; transient keeps it out of the JSON, and it stays
    * empty until rebuildCaches runs.
    */
   private transient Set<class_2960> blacklistIds = new HashSet<>();

   public static void load()
   {
      // Fall back to the old config file name when the new one does not exist yet
      Path configPath = CONFIG_PATH;
      // Example: with only mecha-capture.json present that file is read; with both present the new
      // file wins.
      if (!Files.exists(configPath) && Files.exists(LEGACY_CONFIG_PATH))
      {
         configPath = LEGACY_CONFIG_PATH;
      }

      if (!Files.exists(configPath))
      {
         instance = new MobCaptureConfig();
         // Defaults are written to CONFIG_PATH, never to the legacy path.
         instance.save();
         MechaCaptureMod.LOGGER.info("Created default config at {}", CONFIG_PATH);
      }
      else
      {
         try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8))
         {
            instance = GSON.fromJson(reader, MobCaptureConfig.class);
            // Gson yields null for an empty file, which would otherwise fail at rebuildCaches
            // below.
            if (instance == null)
            {
               instance = new MobCaptureConfig();
            }
         }
         catch (IOException | JsonParseException exception)
         {
            MechaCaptureMod.LOGGER.error("Failed to load config, using defaults", exception);
            instance = new MobCaptureConfig();
         }
      }

      // Must follow every branch; without it blacklistIds stays empty and every mob but the
      // always-rejected type becomes capturable.
      instance.rebuildCaches();
   }

   private void rebuildCaches()
   {
      blacklistIds = parseIds(blacklist);
   }

   private static Set<class_2960> parseIds(List<String> entries)
   {
      Set<class_2960> ids = new HashSet<>();
      for (String entry : entries)
      {
         try
         {
            class_2960 id = class_2960.method_12829(entry);
            // A null result is treated like a thrown parse error, so both paths log and skip only
            // that entry; duplicates collapse in the set.
            if (id == null)
            {
               throw new IllegalArgumentException("Invalid id");
            }

            ids.add(id);
         }
         catch (Exception exception)
         {
            MechaCaptureMod.LOGGER.warn("Invalid entity id in config: {}", entry);
         }
      }

      return ids;
   }

   public void save()
   {
      try
      {
         // Creates the config directory first so the writer does not fail on a fresh install.
         Files.createDirectories(CONFIG_PATH.getParent());
         try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8))
         {
            GSON.toJson(this, writer);
         }
      }
      catch (IOException exception)
      {
         MechaCaptureMod.LOGGER.error("Failed to save config", exception);
      }
   }

   public static boolean isCapturable(class_1299<?> type)
   {
      if (instance == null)
      {
         load();
      }

      // Compared before the blacklist, so this type stays blocked even if the list is emptied.
      if (type == class_1299.field_6097)
      {
         return false;
      }

      // Rejects only an exact id match; with the defaults, minecraft:wither is blocked and
      // minecraft:cow is allowed.
      class_2960 id = class_7923.field_41177.method_10221(type);
      return !instance.blacklistIds.contains(id);
   }
}
