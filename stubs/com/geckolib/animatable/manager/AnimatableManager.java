// Stand-in for GeckoLib's AnimatableManager: the controllers that registerControllers adds.
package com.geckolib.animatable.manager;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animation.AnimationController;
import java.util.ArrayList;
import java.util.List;

public class AnimatableManager {
    /**
     * Duplicates are kept in a plain list, where GeckoLib keys controllers by name.
     */
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public AnimatableManager(GeoEntity animatable) {
        animatable.registerControllers(new ControllerRegistrar(this.controllers));
    }

    public List<AnimationController<?>> getControllers() {
        return this.controllers;
    }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?> controller) {
            this.controllers.add(controller);
            return this;
        }
    }
}
