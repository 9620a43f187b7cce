// Stand-in for GeckoLib's AnimatableInstanceCache: holds the animatable's manager, made on first use.
package com.geckolib.animatable.instance;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.manager.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private AnimatableManager manager;

    public AnimatableInstanceCache(GeoEntity animatable) {
        this.animatable = animatable;
    }

    public AnimatableManager getManager() {
        if (this.manager == null) {
            this.manager = new AnimatableManager(this.animatable);
        }
        return this.manager;
    }
}
