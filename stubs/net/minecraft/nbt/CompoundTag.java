// Stand-in for Minecraft 1.20.1's CompoundTag: named NBT values (strings 8, ints 3, int arrays 11, compounds 10).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    private static int typeOf(Object value) {
        if (value instanceof String) {
            return 8;
        }
        if (value instanceof Integer) {
            return 3;
        }
        if (value instanceof int[]) {
            return 11;
        }
        return value instanceof Tag tag ? tag.getId() : 0;
    }

    public void m_128359_(String key, String value) {
        this.values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        this.values.put(key, value);
    }

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public void putIntArray(String key, int[] value) {
        this.values.put(key, value.clone());
    }

    /**
     * Type 99, which Minecraft accepts as any numeric tag, matches nothing in this stub.
     */
    public boolean m_128425_(String key, int type) {
        return this.values.containsKey(key) && typeOf(this.values.get(key)) == type;
    }

    public boolean m_128441_(String key) {
        return this.values.containsKey(key);
    }

    public String m_128461_(String key) {
        return m_128425_(key, 8) ? (String) this.values.get(key) : "";
    }

    public CompoundTag m_128469_(String key) {
        return m_128425_(key, 10) ? (CompoundTag) this.values.get(key) : new CompoundTag();
    }

    public int getInt(String key) {
        return m_128425_(key, 3) ? (Integer) this.values.get(key) : 0;
    }

    public int[] getIntArray(String key) {
        return m_128425_(key, 11) ? ((int[]) this.values.get(key)).clone() : new int[0];
    }

    public void m_128473_(String key) {
        this.values.remove(key);
    }
}
