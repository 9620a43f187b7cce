// Stand-in for Minecraft's Animal: food, breeding love and the animal spawn rule.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public abstract class Animal extends AgeableMob {
    private static final int LOVE_TICKS = 600;
    private static final int MIN_SPAWN_BRIGHTNESS = 8;

    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAnimalAttributes() {
        return new AttributeSupplier.Builder()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.7D);
    }

    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, LevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // Only a grass block counts here; Minecraft tests the block below against a tag of blocks
        // animals may spawn on.
        return level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK) && level.getRawBrightness(pos, 0) > MIN_SPAWN_BRIGHTNESS;
    }

    public abstract boolean isFood(ItemStack stack);

    public boolean isInLove() {
        return this.inLove > 0;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A fed baby is refused and keeps the food; Minecraft takes the item and speeds up the
        // baby's growth.
        if (this.isFood(stack) && !this.isBaby() && !this.isInLove()) {
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            this.inLove = LOVE_TICKS;
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        if (this.inLove > 0) {
            this.inLove--;
        }
    }
}
