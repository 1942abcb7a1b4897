// The example: it does the game's part for the stand-in host in stubs/. It loads the mod through fabric.mod.json,
// makes a server with one world and a stone floor, the client and a player who joins, and routes the player's
// actions to the mod as the game does. Its main boots, prints what the mod registered and the player's inventory.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1860;
import net.minecraft.class_1865;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_326;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_465;
import net.minecraft.class_5250;
import net.minecraft.class_5455;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.class_9062;
import net.minecraft.class_9694;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;
import vazkii.patchouli.api.PatchouliAPI;

/**
 * Each boot() makes a new instance with its own server, overworld and client world, while the
 * mod's entrypoints run only on the first boot in a process; boot then points the client's server,
 * world and screen fields at this instance.
 */
public class ExampleGame {
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = server.getOverworld();
    public final class_310 client = class_310.method_1551();
    public final class_638 clientWorld = new class_638();
    public class_3222 player;
    /**
     * Block entity renderers, cached by block entity type, so renderFrame calls each type's
     * factory once per instance and reuses the renderer on later frames.
     */
    private final Map<Object, class_827<class_2586>> renderers = new HashMap<>();
    /**
     * Filled by loadRecipes and read in order by craft; until loadRecipes runs it is empty, so
     * craft then returns class_1799.field_8037 for any grid.
     */
    private final List<class_1860<class_9694>> recipes = new ArrayList<>();
    /**
     * Static, so it outlives each ExampleGame instance: a second boot() in the same process skips
     * both entrypoint loops.
     */
    private static boolean loaded;

    /**
     * Loads the mod once per process (main, then client), then makes a new server, its world with a stone floor,
     * and the client's world.
     */
    public static ExampleGame boot() {
        if (!loaded) {
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            // Set only after both loops finish, so if an initializer throws, the flag stays false
            // and the next boot runs every entrypoint again.
            loaded = true;
        }
        ExampleGame game = new ExampleGame();
        // Points the client at this instance's server and client world and leaves it with no open
        // screen (field_1755 null).
        game.client.server = game.server;
        game.client.field_1687 = game.clientWorld;
        game.client.field_1755 = null;
        game.world.setClientWorld(game.clientWorld);
        // Lays a 17 by 17 stone floor at y 63, from -8 to 8 on both x and z, with the same flag 3
        // that place and breakBlock pass; join stands the player at y 64 on top of it.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                game.world.method_8652(new class_2338(x, 63, z), class_2246.STONE.method_9564(), 3);
            }
        }
        return game;
    }

    /** A new player stands on the floor and joins. */
    public class_3222 join() {
        // Replaces the player field, so a second join makes a new player rather than reusing the
        // old one.
        player = new class_3222(server, world);
        // Puts the player above the centre of floor block (0, 63, 0), at 0.5, 64, 0.5, with both
        // trailing arguments zero.
        player.method_5808(0.5, 64, 0.5, 0, 0);
        world.method_8649(player);
        client.field_1724 = new class_746(clientWorld, player.method_5667());
        // join ends by calling rejoin, so the first join fires the same JOIN listeners and the
        // same sync as any later rejoin.
        return rejoin();
    }

    /** The same player joins again. */
    public class_3222 rejoin() {
        // Fires the mod's JOIN listeners for the player's field_13987 with an anonymous
        // PacketSender that overrides nothing, then syncs so that whatever the listeners changed
        // reaches the client.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() { }, server);
        player.syncToClient();
        return player;
    }

    /**
     * Overwrites the main-hand stack, then syncs so the client side sees it too.
     */
    public void give(class_1799 stack) {
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        player.syncToClient();
    }

    public class_1799 held() {
        return player.method_5998(class_1268.MAIN_HAND);
    }

    /** Uses the held item (in the air). */
    public class_1269 use() {
        // The item's method_7836 result is unwrapped with method_5467 into the same class_1269
        // type that useOn and useOnBlock return; every use path syncs the player afterwards, so a
        // spent charge shows on the client.
        class_1269 result = held().method_7909().method_7836(world, player, class_1268.MAIN_HAND).method_5467();
        player.syncToClient();
        return result;
    }

    /** Uses the held item on an entity: UseEntityCallback first, then (not for a spectator) the item's useOnEntity. */
    public class_1269 useOn(class_1297 entity) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND, entity, new class_3966(entity));
        // The item is asked only when the callback answered class_1269.field_5811, the player's
        // method_7325 is false and the target is a class_1309; any other callback answer is
        // returned unchanged.
        if (result == class_1269.field_5811 && !player.method_7325() && entity instanceof class_1309 living) {
            result = held().method_7909().method_7847(held(), player, living, class_1268.MAIN_HAND);
        }
        player.syncToClient();
        return result;
    }

    /** Uses the held item on a block face: the block's onUseWithItem, then onUse, then the item's useOnBlock. */
    public class_1269 useOnBlock(class_2338 pos, class_2350 side) {
        class_2680 state = world.method_8320(pos);
        // The hit is placed at the block's centre, on the given side: for (3, 63, 3) it is (3.5,
        // 63.5, 3.5).
        class_243 center = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        class_3965 hit = new class_3965(center, side, pos, false);
        class_1269 result = class_1269.field_5811;
        class_9062 withItem = state.onUseWithItem(held(), world, player, class_1268.MAIN_HAND, hit);
        // class_9062.field_47731 hands the decision to the block's onUse; any other answer from
        // onUseWithItem is converted and used directly.
        if (withItem != class_9062.field_47731) {
            result = withItem.toActionResult();
        } else {
            result = state.onUse(world, player, hit);
        }
        // The held item gets a turn only when nothing so far was accepted, the block did not
        // answer class_9062.field_47733, and the hand holds a non-empty stack.
        if (!result.isAccepted() && withItem != class_9062.field_47733 && !held().method_7960()) {
            result = held().method_7909().method_7884(new class_1838(player, class_1268.MAIN_HAND, hit));
        }
        player.syncToClient();
        return result;
    }

    public void place(class_2338 pos, class_2248 block) {
        world.method_8652(pos, block.method_9564(), 3);
    }

    public void breakBlock(class_2338 pos) {
        world.method_8652(pos, class_2246.AIR.method_9564(), 3);
    }

    /** Spawns a mob of the type at the spot, with a custom name and extra NBT when given. */
    public class_1297 spawn(String id, double x, double y, double z, String name, class_2487 extra) {
        // The type is looked up in field_41177 by the parsed id, and the new entity is built in
        // this world before it is configured.
        class_1297 entity = class_7923.field_41177.method_10223(class_2960.method_12829(id)).method_5883(world);
        // The extra NBT is read first, so x, y and z always override any position in it, and a
        // name in it is overridden only when name is non-null.
        if (extra != null) {
            entity.method_5651(extra);
        }
        if (name != null) {
            entity.setCustomName(class_2561.method_43470(name));
        }
        entity.method_5808(x, y, z, 0, 0);
        // The entity is added to the world only after it is named and positioned.
        world.method_8649(entity);
        return entity;
    }

    /** Server ticks, each followed by a client tick. */
    public void tick(int ticks) {
        // Each step runs the server, then the client world's time, then the client, so tick(30)
        // runs 30 of each in that order.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            clientWorld.tickTime();
            client.tick();
        }
    }

    /** Shift-clicks a slot of the open screen. */
    public class_1799 shiftClick(int slot) {
        // Needs an open screen that is a class_465; with no screen, field_1755 is null and the
        // call throws.
        return ((class_465<?>) client.field_1755).clickSlotQuickMove(slot);
    }

    public boolean click(double x, double y) {
        // Sends a press and then a release at the same point with button 0, and reports only
        // whether the press was handled; like shiftClick, it needs an open screen.
        boolean handled = client.field_1755.method_25402(x, y, 0);
        client.field_1755.method_25406(x, y, 0);
        return handled;
    }

    public void saveScreen(Path png) throws java.io.IOException {
        BufferedImage image = client.renderScreen();
        // The path is made absolute first so that a bare file name still has a parent folder to
        // create before ImageIO.write runs.
        Files.createDirectories(png.toAbsolutePath().getParent());
        ImageIO.write(image, "png", png.toFile());
    }

    /** The tooltip as the game builds it: name, appendTooltip, then the ItemTooltipCallback listeners. */
    public List<class_2561> tooltip(class_1799 stack) {
        // The name comes first, then the item's own lines, then the listeners, which see and may
        // change everything added before them.
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.getName());
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, class_1792.class_9635.DEFAULT, class_1836.BASIC, lines);
        return lines;
    }

    public static String describe(class_2561 line) {
        // A colour name is appended only for a class_5250 that has a colour: red text "The device
        // has no charges" becomes "The device has no charges [red]", the form that messages()
        // returns.
        class_124 color = line instanceof class_5250 text ? text.getColor() : null;
        return line.getString() + (color == null ? "" : " [" + color.getName() + "]");
    }

    /** The item's bar as "visible step/13 #colour" and its colour for each tint layer. */
    public String bar(class_1799 stack) {
        class_1792 item = stack.method_7909();
        // Only the low 24 bits of method_31571 are printed, as six hex digits: 0xFF00FF00 is
        // masked to 0x00FF00 and shows as #00FF00.
        return item.method_31567(stack) + " " + item.method_31569(stack) + "/13 #" + String.format("%06X", item.method_31571(stack) & 0xFFFFFF);
    }

    public int tint(class_1799 stack, int layer) {
        class_326 provider = ColorProviderRegistry.ITEM.get(stack.method_7909());
        // Gives -1 when no provider is registered for the item, so callers can tell that case from
        // a real colour.
        return provider == null ? -1 : provider.getColor(stack, layer);
    }

    /** One frame of the world: each client block entity's renderer, then AFTER_ENTITIES. */
    @SuppressWarnings("unchecked")
    public void renderFrame(float tickDelta) {
        class_4587 matrices = new class_4587();
        class_4597 consumers = client.method_22940().method_23000();
        // Loops over a copy of the values, so renderers that change the client's block entities do
        // not disturb the loop.
        for (class_2586 blockEntity : new ArrayList<>(clientWorld.getBlockEntities().values())) {
            class_5614<class_2586> factory = (class_5614<class_2586>) class_5616.factories().get(blockEntity.getType());
            if (factory != null) {
                // Types with no registered factory are skipped; for the others, a renderer is
                // created on first need and cached.
                class_827<class_2586> renderer = renderers.computeIfAbsent(blockEntity.getType(), type -> factory.create(new class_5614.class_5615()));
                // Each block entity is drawn after a translation to its block position, bracketed
                // by method_22903 and method_22909 so the offset does not carry over to the next
                // one.
                matrices.method_22903();
                class_2338 pos = blockEntity.method_11016();
                matrices.method_22904(pos.method_10263(), pos.method_10264(), pos.method_10260());
                renderer.method_3569(blockEntity, tickDelta, matrices, consumers, 15728880, 0);
                matrices.method_22909();
            }
        }
        // AFTER_ENTITIES fires once per frame, after all block entities, with the same matrices
        // and consumers.
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(WorldRenderContext.of(matrices, consumers, new class_9779(tickDelta)));
    }

    /** Saves every block entity of the world and loads it into a new one, on both sides, as saving and loading the world does. */
    public void saveAndReload() {
        // Loops over a copy of the entries because each value is replaced in the same map during
        // the loop.
        for (Map.Entry<class_2338, class_2586> entry : new ArrayList<>(world.getBlockEntities().entrySet())) {
            class_2487 saved = entry.getValue().method_38244(class_5455.field_40585);
            class_2680 state = world.method_8320(entry.getKey());
            // The block at each position must implement class_2343, as ChargingStationBlock does;
            // otherwise this cast fails.
            class_2586 loaded = ((net.minecraft.class_2343) state.method_26204()).method_10123(entry.getKey(), state);
            // The new block entity gets its world before method_58690 reads the saved data into
            // it.
            loaded.method_31662(world);
            loaded.method_58690(saved, class_5455.field_40585);
            world.getBlockEntities().put(entry.getKey(), loaded);
            class_2586 clientCopy = ((net.minecraft.class_2343) state.method_26204()).method_10123(entry.getKey(), state);
            clientCopy.method_31662(clientWorld);
            // The client copy is filled from the reloaded server entity's method_16887 output, not
            // from saved, so the client gets only what that method writes.
            clientCopy.method_58690(loaded.method_16887(class_5455.field_40585), class_5455.field_40585);
            clientWorld.getBlockEntities().put(entry.getKey(), clientCopy);
        }
    }

    public List<class_1799> creativeTab(String id) {
        // Looks the group up in field_44687 by id, the same registry that idsOf lists for
        // "item_group".
        return class_7923.field_44687.method_10223(class_2960.method_12829(id)).getDisplayStacks();
    }

    /** Loads the mod's recipes from data/come-here/recipe/ through the serializer each file's "type" names. */
    @SuppressWarnings("unchecked")
    public List<class_1860<class_9694>> loadRecipes() throws Exception {
        // Clearing first means a second call leaves one copy of each recipe, not two.
        recipes.clear();
        URL folder = ExampleGame.class.getClassLoader().getResource("data/come-here/recipe");
        List<String> files = new ArrayList<>();
        // Inside a jar, the URL path is the jar's file URI, then '!', then the inner path:
        // "file:/m/mod.jar!/data/come-here/recipe" gives "file:/m/mod.jar", whose entries are
        // filtered by prefix and suffix.
        if (folder.getProtocol().equals("jar")) {
            File jar = new File(URI.create(folder.getPath().substring(0, folder.getPath().indexOf('!'))));
            try (JarFile file = new JarFile(jar)) {
                file.stream().map(e -> e.getName()).filter(n -> n.startsWith("data/come-here/recipe/") && n.endsWith(".json")).forEach(files::add);
            }
        } else {
            // From a folder on disk, only its .json files are listed, and each is given the same
            // resource path prefix as in the jar case.
            for (File file : new File(folder.toURI()).listFiles((dir, name) -> name.endsWith(".json"))) {
                files.add("data/come-here/recipe/" + file.getName());
            }
        }
        // Sorting by path fixes the recipe order, and with it which recipe craft tries first,
        // whether the files come from a jar or a folder.
        files.sort(null);
        for (String file : files) {
            try (InputStream in = ExampleGame.class.getClassLoader().getResourceAsStream(file)) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // Each file's "type" field picks the serializer, and whatever its method_53736
                // returns decodes the whole JSON object.
                class_1865<?> serializer = class_7923.field_41189.method_10223(class_2960.method_12829(json.get("type").getAsString()));
                recipes.add((class_1860<class_9694>) serializer.method_53736().decode(json));
            }
        }
        return recipes;
    }

    /** Crafts a 3x3 grid: the first recipe that matches gives its result, else nothing. */
    public class_1799 craft(List<class_1799> grid) {
        // The list is read as a 3 by 3 grid; recipes are tried in loadRecipes' sorted order, and
        // the first one whose method_17728 matches wins, even if a later one also matches.
        class_9694 input = class_9694.method_59986(3, 3, grid);
        for (class_1860<class_9694> recipe : recipes) {
            if (recipe.method_17728(input, world)) {
                return recipe.method_17727(input, class_5455.field_40585);
            }
        }
        return class_1799.field_8037;
    }

    public List<String> inventory() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                // Only non-empty slots are listed, each with its index, count and name, so gaps in
                // the slot numbers mark empty slots.
                lines.add("slot " + i + ": " + stack.method_7947() + " x " + stack.getName().getString());
            }
        }
        return lines;
    }

    public List<String> messages() {
        return player.messages.stream().map(ExampleGame::describe).toList();
    }

    public class_2960 openBook() {
        return PatchouliAPI.get().getOpenBookGui();
    }

    public static void main(String[] args) {
        ExampleGame game = boot();
        game.join();
        System.out.println("Mecha Capture loaded:");
        // Only these six registries are printed; idsOf keeps ids in the come-here namespace and
        // prints only their paths.
        for (String name : List.of("item", "block", "block_entity_type", "screen_handler", "item_group", "recipe_serializer")) {
            System.out.println("  " + name + ": " + idsOf(name));
        }
        System.out.println("  payloads: " + PayloadTypeRegistry.playC2S().ids() + " / " + PayloadTypeRegistry.playS2C().ids());
        System.out.println("Player joined; inventory:");
        game.inventory().forEach(line -> System.out.println("  " + line));
    }

    private static List<String> idsOf(String registry) {
        var ids = switch (registry) {
            case "item" -> class_7923.field_41178.getIds();
            case "block" -> class_7923.field_41175.getIds();
            case "block_entity_type" -> class_7923.field_41181.getIds();
            case "screen_handler" -> class_7923.field_41187.getIds();
            case "item_group" -> class_7923.field_44687.getIds();
            // "recipe_serializer", and any name not listed above, falls through to field_41189,
            // the registry loadRecipes reads serializers from.
            default -> class_7923.field_41189.getIds();
        };
        return ids.stream().filter(id -> id.getNamespace().equals("come-here")).map(class_2960::getPath).toList();
    }
}
