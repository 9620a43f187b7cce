// Stand-in for Minecraft's MobEffects: the ones the mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final String POISON = "poison";
    public static final String NAUSEA = "nausea";
    public static final String BLINDNESS = "blindness";
}
