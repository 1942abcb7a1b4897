// Stand-in for Minecraft's PacketByteBuf (net.minecraft.network.PacketByteBuf), so the mod runs outside the game.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable byte buffer: writes append at the end, reads consume from the front (big-endian, as the game's). */
public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("No bytes left to read (read " + readerIndex + " of " + writerIndex + ")");
        }
        return bytes[readerIndex++];
    }

    public class_2540 writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(value >>> shift);
        }
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (readByte() & 0xFF);
        }
        return value;
    }

    /** 7 bits per byte, low bits first, the high bit marking that more bytes follow. */
    public class_2540 writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public class_2540 writeString(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        for (byte b : utf8) {
            writeByte(b);
        }
        return this;
    }

    public String readString() {
        // Only the remaining bytes bound the length here; the game also rejects strings over 32767
        // characters.
        int length = readVarInt();
        if (length < 0 || length > readableBytes()) {
            throw new IllegalStateException("Bad string length " + length + " with " + readableBytes() + " bytes left");
        }
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }

    public class_2540 method_52940(double value) {
        long bits = Double.doubleToLongBits(value);
        writeInt((int) (bits >>> 32));
        return writeInt((int) bits);
    }

    public double readDouble() {
        long high = readInt();
        long low = readInt() & 0xFFFFFFFFL;
        return Double.longBitsToDouble((high << 32) | low);
    }

    public class_2540 method_52941(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public class_2540 method_10817(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T method_10818(Class<T> enumClass) {
        return enumClass.getEnumConstants()[readVarInt()];
    }

    /** The compound written structurally: each element as its type id then its payload. */
    public class_2540 writeNbt(class_2487 nbt) {
        writeByte(nbt.getType());
        writeNbtPayload(nbt);
        return this;
    }

    public class_2487 readNbt() {
        byte type = readByte();
        if (type != 10) {
            throw new IllegalStateException("Expected a compound tag (10), found type " + type);
        }
        return (class_2487) readNbtPayload(type);
    }

    private void writeNbtPayload(class_2520 element) {
        switch (element.getType()) {
            case 1 -> writeByte(((class_2481) element).value());
            case 3 -> writeInt(((class_2497) element).value());
            case 5 -> method_52941(((class_2494) element).value());
            case 6 -> method_52940(((class_2489) element).value());
            case 8 -> writeString(((class_2519) element).value());
            case 9 -> {
                class_2499 list = (class_2499) element;
                // Lists get a VarInt size and a type byte per element here; NBT writes the element
                // type once, then a 4-byte int size.
                writeVarInt(list.size());
                for (class_2520 item : list) {
                    writeByte(item.getType());
                    writeNbtPayload(item);
                }
            }
            case 10 -> {
                class_2487 compound = (class_2487) element;
                for (String key : compound.getKeys()) {
                    class_2520 value = compound.get(key);
                    writeByte(value.getType());
                    // Keys and string payloads go as VarInt-length UTF-8 here, where NBT uses an
                    // unsigned 16-bit length with modified UTF-8, so the bytes differ from the
                    // game's.
                    writeString(key);
                    writeNbtPayload(value);
                }
                writeByte(0);
            }
            case 11 -> {
                int[] values = ((class_2495) element).value();
                // NBT itself prefixes an int array with a 4-byte int length, not a VarInt.
                writeVarInt(values.length);
                for (int value : values) {
                    writeInt(value);
                }
            }
            default -> throw new IllegalArgumentException("Cannot write NBT element of type " + element.getType() + ": " + element);
        }
    }

    private class_2520 readNbtPayload(byte type) {
        return switch (type) {
            case 1 -> new class_2481(readByte());
            case 3 -> new class_2497(readInt());
            case 5 -> new class_2494(readFloat());
            case 6 -> new class_2489(readDouble());
            case 8 -> new class_2519(readString());
            case 9 -> {
                class_2499 list = new class_2499();
                int size = readVarInt();
                for (int i = 0; i < size; i++) {
                    list.add(readNbtPayload(readByte()));
                }
                yield list;
            }
            case 10 -> {
                class_2487 compound = new class_2487();
                for (byte itemType = readByte(); itemType != 0; itemType = readByte()) {
                    String key = readString();
                    compound.method_10566(key, readNbtPayload(itemType));
                }
                yield compound;
            }
            case 11 -> {
                int[] values = new int[readVarInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = readInt();
                }
                yield new class_2495(values);
            }
            default -> throw new IllegalStateException("Unknown NBT element type " + type);
        };
    }
}
