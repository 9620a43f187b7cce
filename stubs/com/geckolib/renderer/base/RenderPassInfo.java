// Stand-in for GeckoLib's RenderPassInfo.
package com.geckolib.renderer.base;

public record RenderPassInfo<R extends GeoRenderState>(R renderState) {
}
