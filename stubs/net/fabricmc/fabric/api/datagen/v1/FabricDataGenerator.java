// Stand-in for Fabric API's FabricDataGenerator: the packs a data generator creates.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public class FabricDataGenerator {
    private final String modId;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(String modId) {
        this.modId = modId;
    }

    public Pack createPack() {
        Pack pack = new Pack(this.modId + " pack " + (this.packs.size() + 1));
        this.packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return this.packs;
    }

    /**
     * Packs here are only names and cannot take providers.
     */
    public record Pack(String name) {
    }
}
