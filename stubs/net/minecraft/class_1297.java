// Stand-in for Minecraft's Entity (net.minecraft.entity.Entity), so the mod runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 implements class_5568, class_1275 {
    private static int nextId = 1;
    /**
     * Passengers counts as known, so it is neither kept in otherKeys nor written back; the game
     * saves riders under that key, while this stub drops them.
     */
    private static final Set<String> KNOWN_KEYS = Set.of("Pos", "Motion", "Rotation", "FallDistance", "OnGround", "UUID",
            "CustomName", "Silent", "NoGravity", "Invisible", "Tags", "Passengers");

    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private int id = nextId++;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    public float field_5982;
    private class_243 velocity = class_243.field_1353;
    private boolean onGround;
    public float field_6017;
    public boolean field_5960;
    private boolean invisible;
    private boolean silent;
    private boolean noGravity;
    private boolean removed;
    private class_2561 customName;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private final List<class_1297> passengers = new ArrayList<>();
    /** Keys read from NBT that this stand-in does not use, written back as they came. */
    private final class_2487 otherKeys = new class_2487();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    @Override public UUID method_5667() { return uuid; }
    void setUuid(UUID uuid) { this.uuid = uuid; }
    public void method_5838(int id) { this.id = id; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    /**
     * This is always the type's height here, while in the game it follows the entity's current
     * dimensions, so baby or scaled mobs differ.
     */
    public float method_17682() { return type.getHeight(); }
    public class_243 method_33571() { return new class_243(x, y + method_17682() * 0.85, z); }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5814(double x, double y, double z) { method_23327(x, y, z); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_23327(x, y, z);
        this.yaw = yaw;
        this.field_5982 = yaw;
        this.pitch = pitch;
    }

    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void setPitch(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) { }

    /** The look direction from yaw and pitch, in degrees as the game measures them. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current angles are used, where the game blends the previous
        // and current yaw and pitch by it.
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_238 getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean isInvisible() { return invisible; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    public void method_5803(boolean silent) { this.silent = silent; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean method_31481() { return removed; }
    public boolean method_5805() { return !removed; }

    public void method_31472() {
        removed = true;
        world.removeEntity(this);
    }

    public void setCustomName(class_2561 name) { this.customName = name; }
    @Override public class_2561 method_5797() { return customName; }
    @Override public class_2561 method_5476() { return customName != null ? customName : type.method_5897(); }

    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.add(tag); }
    public boolean method_5782() { return !passengers.isEmpty(); }
    public void method_5772() { passengers.clear(); }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent) {
            // The category is always class_3419.field_15248 here, where the game uses the entity's
            // own sound category.
            world.method_43128(null, x, y, z, sound, class_3419.field_15248, volume, pitch);
        }
    }

    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", doubles(x, y, z));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        class_2499 rotation = new class_2499();
        rotation.add(new class_2494(yaw));
        rotation.add(new class_2494(pitch));
        nbt.method_10566("Rotation", rotation);
        nbt.putFloat("FallDistance", field_6017);
        nbt.putBoolean("OnGround", onGround);
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        nbt.method_10566("UUID", new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
        if (customName != null) {
            nbt.method_10582("CustomName", class_2561.class_2562.method_10867(customName, class_5455.field_40585));
        }
        if (silent) nbt.putBoolean("Silent", true);
        if (noGravity) nbt.putBoolean("NoGravity", true);
        if (invisible) nbt.putBoolean("Invisible", true);
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            commandTags.forEach(tag -> tags.add(new class_2519(tag)));
            nbt.method_10566("Tags", tags);
        }
        for (String key : otherKeys.getKeys()) {
            nbt.method_10566(key, otherKeys.get(key).copy());
        }
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", 6);
        if (pos.size() == 3) {
            method_23327(((class_2489) pos.get(0)).value(), ((class_2489) pos.get(1)).value(), ((class_2489) pos.get(2)).value());
        }
        class_2499 motion = nbt.method_10554("Motion", 6);
        if (motion.size() == 3) {
            // Motion is kept as read, while the game zeroes any component whose magnitude exceeds
            // 10, so a stored 12.0 becomes 0.0 there but stays 12.0 here.
            velocity = new class_243(((class_2489) motion.get(0)).value(), ((class_2489) motion.get(1)).value(), ((class_2489) motion.get(2)).value());
        }
        class_2499 rotation = nbt.method_10554("Rotation", 5);
        if (rotation.size() == 2) {
            yaw = ((class_2494) rotation.get(0)).value();
            pitch = ((class_2494) rotation.get(1)).value();
        }
        field_6017 = nbt.getFloat("FallDistance");
        onGround = nbt.getBoolean("OnGround");
        int[] id = nbt.getIntArray("UUID");
        if (id.length == 4) {
            uuid = new UUID((long) id[0] << 32 | (id[1] & 0xFFFFFFFFL), (long) id[2] << 32 | (id[3] & 0xFFFFFFFFL));
        }
        customName = nbt.method_10573("CustomName", 8) ? class_2561.class_2562.method_10877(nbt.method_10558("CustomName"), class_5455.field_40585) : null;
        silent = nbt.getBoolean("Silent");
        noGravity = nbt.getBoolean("NoGravity");
        invisible = nbt.getBoolean("Invisible");
        commandTags.clear();
        for (class_2520 tag : nbt.method_10554("Tags", 8)) {
            commandTags.add(((class_2519) tag).value());
        }
        for (String key : nbt.getKeys()) {
            if (!KNOWN_KEYS.contains(key) && !ownKeys().contains(key)) {
                otherKeys.method_10566(key, nbt.get(key).copy());
            }
        }
    }

    /** Keys a subclass writes and reads itself. */
    protected Set<String> ownKeys() {
        return Set.of();
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double value : values) {
            list.add(new class_2489(value));
        }
        return list;
    }

    @Override
    public String toString() {
        String name = customName != null ? " \"" + customName.getString() + "\"" : "";
        return type + name + " at " + method_19538();
    }
}
