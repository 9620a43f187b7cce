// Stand-in for Minecraft's Mob: goals, navigation and targets.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation;
    protected JumpControl jumpControl;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        this.jumpControl = new JumpControl(this);
        this.registerGoals();
    }

    protected void registerGoals() {
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
            EntitySpawnReason spawnReason, SpawnGroupData groupData) {
        // Returns the group data unchanged; Minecraft's also rolls per-mob settings such as
        // left-handedness.
        return groupData;
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public JumpControl getJumpControl() {
        return this.jumpControl;
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    // A spawn egg of the mob's own type makes a baby of it where it stands; anything else is the mob's to answer.
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() instanceof SpawnEggItem egg && egg.getType() == this.getType() && this instanceof AgeableMob parent) {
            AgeableMob baby = parent.getBreedOffspring((ServerLevel) this.level(), parent);
            if (baby == null) {
                return InteractionResult.PASS;
            }
            baby.setBaby(true);
            baby.setPos(this.getX(), this.getY(), this.getZ());
            this.level().addFreshEntity(baby);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }
        return this.mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * Only the bare attack damage is dealt; Minecraft's version also applies knockback and
     * enchantment effects.
     */
    public boolean doHurtTarget(ServerLevel level, LivingEntity target) {
        return target.hurtServer(level, new DamageSource(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected void aiStep() {
        // No move or look control ticks here; in Minecraft the navigation hands a wanted position
        // to the move control, while this PathNavigation sets the motion itself.
        if (this.level() instanceof ServerLevel level) {
            this.targetSelector.tick();
            this.goalSelector.tick();
            this.navigation.tick();
            this.customServerAiStep(level);
            this.jumpControl.tick();
        }
        super.aiStep();
    }

    protected void customServerAiStep(ServerLevel level) {
    }
}
