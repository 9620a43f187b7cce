// Stand-in for Minecraft's ValueOutput: saved values by key.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    private final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public ValueInput asInput() {
        return new ValueInput(Map.copyOf(this.values));
    }
}
