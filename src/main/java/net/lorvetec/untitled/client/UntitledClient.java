/*
 * Runs once when the client starts and binds each of the six mod entity types to the GeckoLib
 * renderer that draws it. Each registration passes a constructor reference rather than an
 * instance. The game then builds each renderer later, using the context it supplies.
 */
package net.lorvetec.untitled.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.lorvetec.untitled.Untitled;
import net.lorvetec.untitled.client.render.ErmineRenderer;
import net.lorvetec.untitled.client.render.MouseRenderer;
import net.lorvetec.untitled.client.render.SkunkRenderer;
import net.lorvetec.untitled.client.render.SnailRenderer;
import net.lorvetec.untitled.client.render.StoatRenderer;
import net.lorvetec.untitled.client.render.ToucanRenderer;

public class UntitledClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
        // Each entity type gets its own renderer class, even where two of them (stoat and ermine)
        // share model files.
        EntityRendererRegistry.register(Untitled.MOUSE, MouseRenderer::new);
        EntityRendererRegistry.register(Untitled.STOAT, StoatRenderer::new);
        EntityRendererRegistry.register(Untitled.ERMINE, ErmineRenderer::new);
        EntityRendererRegistry.register(Untitled.TOUCAN, ToucanRenderer::new);
        EntityRendererRegistry.register(Untitled.SNAIL, SnailRenderer::new);
        EntityRendererRegistry.register(Untitled.SKUNK, SkunkRenderer::new);
	}
}
