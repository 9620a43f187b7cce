// Stand-in for Fabric Loader and the game's start: loads the mod from fabric.mod.json, then runs one flat level.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.geckolib.renderer.GeoEntityRenderer;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

public final class Launcher {
    public static final int GROUND_Y = 63;
    private static final int GROUND_RADIUS = 48;
    /**
     * Reads only this one fabric.mod.json, where Fabric Loader gathers the metadata of every mod
     * present.
     */
    private static final JsonObject MOD = JsonParser.parseReader(new InputStreamReader(
            Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static final Set<String> RUN = new HashSet<>();

    public static void main(String[] args) throws Exception {
        if (args[0].equals("datagen")) {
            for (FabricDataGenerator.Pack pack : datagen().getPacks()) {
                System.out.println("datagen created " + pack.name());
            }
            return;
        }
        load();
        ServerLevel level = createLevel(args[0], Long.parseLong(args[2]));
        MinecraftServer server = new MinecraftServer(List.of(level));
        for (int tick = 0; tick < Integer.parseInt(args[1]); tick++) {
            server.tick();
        }
        for (Entity entity : level.getAllEntities()) {
            if (EntityRendererRegistry.get(entity.getType()) != null) {
                GeoEntityRenderer.Rendered rendered = render(entity);
                System.out.printf("%s at %d %d %d: model %s, texture %s, animation %s %s%n", entity.getType(),
                        entity.blockPosition().getX(), entity.blockPosition().getY(), entity.blockPosition().getZ(),
                        rendered.model(), rendered.texture(), rendered.animation(), rendered.animations());
            }
        }
    }

    public static void load() {
        runOnce("main", ModInitializer.class, ModInitializer::onInitialize);
        runOnce("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
    }

    public static FabricDataGenerator datagen() {
        runOnce("main", ModInitializer.class, ModInitializer::onInitialize);
        FabricDataGenerator generator = new FabricDataGenerator(MOD.get("id").getAsString());
        for (DataGeneratorEntrypoint entrypoint : entrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            entrypoint.onInitializeDataGenerator(generator);
        }
        return generator;
    }

    // A level of one biome: grass over stone around the middle, one player standing there.
    public static ServerLevel createLevel(String biome, long dayTime) {
        ServerLevel level = new ServerLevel(ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(biome)));
        for (int x = -GROUND_RADIUS; x <= GROUND_RADIUS; x++) {
            for (int z = -GROUND_RADIUS; z <= GROUND_RADIUS; z++) {
                level.setBlockAndUpdate(new BlockPos(x, GROUND_Y - 1, z), Blocks.STONE.defaultBlockState());
                level.setBlockAndUpdate(new BlockPos(x, GROUND_Y, z), Blocks.GRASS_BLOCK.defaultBlockState());
            }
        }
        level.setDayTime(dayTime);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5D, GROUND_Y + 1, 0.5D);
        level.addFreshEntity(player);
        return level;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static GeoEntityRenderer.Rendered render(Entity entity) throws Exception {
        EntityRendererProvider provider = EntityRendererRegistry.get(entity.getType());
        return provider.create(new EntityRendererProvider.Context()).render(entity);
    }

    private static synchronized <T> void runOnce(String key, Class<T> type, Consumer<T> call) {
        if (RUN.add(key)) {
            entrypoints(key, type).forEach(call);
        }
    }

    private static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (JsonElement name : MOD.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                // Each entry must be a plain class name built by its no-argument constructor;
                // Fabric Loader also accepts Class::member references and objects naming an
                // adapter.
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint of " + key, e);
        }
        return entrypoints;
    }
}
