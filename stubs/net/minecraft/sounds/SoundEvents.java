// Stand-in for Minecraft's SoundEvents: the ones the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BAT_AMBIENT = vanilla("entity.bat.ambient");
    public static final SoundEvent BAT_HURT = vanilla("entity.bat.hurt");
    public static final SoundEvent BAT_DEATH = vanilla("entity.bat.death");
    public static final SoundEvent FOX_AMBIENT = vanilla("entity.fox.ambient");
    public static final SoundEvent FOX_HURT = vanilla("entity.fox.hurt");
    public static final SoundEvent FOX_DEATH = vanilla("entity.fox.death");
    public static final SoundEvent SLIME_HURT_SMALL = vanilla("entity.slime.hurt_small");
    public static final SoundEvent SLIME_DEATH_SMALL = vanilla("entity.slime.death_small");

    /**
     * These are not registered in BuiltInRegistries.SOUND_EVENT, as Minecraft's sound events are.
     */
    private static SoundEvent vanilla(String path) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
    }
}
