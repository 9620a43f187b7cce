// Stand-in for Minecraft's ValueInput: saved values read back by key.
package net.minecraft.world.level.storage;

import java.util.Map;

public record ValueInput(Map<String, Object> values) {
    public int getIntOr(String key, int fallback) {
        return (Integer) this.values.getOrDefault(key, fallback);
    }
}
