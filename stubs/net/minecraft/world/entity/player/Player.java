// Stand-in for Minecraft's Player: hands, abilities and what a player does to the world.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return new AttributeSupplier.Builder()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.1D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D);
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public Abilities getAbilities() {
        return this.abilities;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.hands.put(hand, stack);
    }

    public InteractionResult interactOn(Mob mob, InteractionHand hand) {
        return mob.interact(this, hand);
    }

    public void attack(LivingEntity target) {
        // Deals the bare attack damage; Minecraft's attack also weighs the attack cooldown,
        // critical hits, sweeps and knockback.
        target.hurtServer((ServerLevel) this.level(), new DamageSource(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public InteractionResult useItemOn(BlockPos pos) {
        ItemStack stack = this.getItemInHand(InteractionHand.MAIN_HAND);
        // The clicked block's own use is skipped; in Minecraft the block may handle the click
        // before the item does.
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(this, pos, stack);
    }
}
