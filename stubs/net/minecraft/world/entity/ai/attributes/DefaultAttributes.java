// Stand-in for Minecraft's DefaultAttributes: each living type's attributes, the game's and the mods'.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
    /**
     * Only the player, the chicken and the rabbit are preset, while Minecraft lists every vanilla
     * living type.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, Player.createAttributes().build(),
            EntityType.CHICKEN, Animal.createAnimalAttributes().add(Attributes.MAX_HEALTH, 4.0D).build(),
            EntityType.RABBIT, Animal.createAnimalAttributes().add(Attributes.MAX_HEALTH, 3.0D).build()));

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes for " + type);
        }
        return supplier;
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
