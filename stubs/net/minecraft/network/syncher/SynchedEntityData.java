// Stand-in for Minecraft's SynchedEntityData: an entity's values by accessor.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
        this.values = values;
    }

    /**
     * The owner is ignored and ids come from one global counter, unlike Minecraft, which numbers
     * them per entity class hierarchy.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, Class<T> type) {
        return new EntityDataAccessor<>(nextId++, type);
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return accessor.type().cast(this.values.get(accessor));
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        this.values.put(accessor, value);
    }

    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            this.values.put(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(this.values);
        }
    }
}
