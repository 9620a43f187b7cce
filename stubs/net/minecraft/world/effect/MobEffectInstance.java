// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final String effect;
    private int duration;

    /**
     * The amplifier is dropped; Minecraft keeps it to scale the effect.
     */
    public MobEffectInstance(String effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
    }

    public String getEffect() {
        return this.effect;
    }

    public boolean tick() {
        return --this.duration > 0;
    }
}
