// Stand-in for Minecraft's EntityType: a factory with a size and a category.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).build(vanillaKey("player"));
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>createNothing(MobCategory.MISC).sized(0.25F, 0.25F).build(vanillaKey("item"));
    public static final EntityType<Chicken> CHICKEN = Builder.of(Chicken::new, MobCategory.CREATURE).sized(0.4F, 0.7F).build(vanillaKey("chicken"));
    public static final EntityType<Rabbit> RABBIT = Builder.of(Rabbit::new, MobCategory.CREATURE).sized(0.49F, 0.6F).build(vanillaKey("rabbit"));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.key = key;
    }

    private static ResourceKey<EntityType<?>> vanillaKey(String path) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(path));
    }

    public T create(Level level, EntitySpawnReason spawnReason) {
        return this.factory.create(this, level);
    }

    // Creates the entity on the given spot, lets it finish its spawn and puts it in the level.
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason spawnReason) {
        T entity = this.create(level, spawnReason);
        entity.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, new DifficultyInstance(), spawnReason, null);
        }
        level.addFreshEntity(entity);
        return entity;
    }

    public MobCategory getCategory() {
        return this.category;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    @Override
    public String toString() {
        return this.key.identifier().toString();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width;
        private float height;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /**
         * A null factory here makes create throw for PLAYER and ITEM, whereas Minecraft's
         * createNothing factory returns null.
         */
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>(null, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Eye height and tracking range are ignored here; Minecraft stores both on the type.
         */
        public Builder<T> eyeHeight(float eyeHeight) {
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this.factory, this.category, this.width, this.height, key);
        }
    }
}
