// Stand-in for GeckoLib's AnimationController: its handler picks the current animation.
package com.geckolib.animation;

public class AnimationController<T> {
    private final StateHandler<T> handler;
    private RawAnimation currentAnimation;

    /**
     * Name and transition ticks are dropped, unlike GeckoLib, which blends over them.
     */
    public AnimationController(String name, int transitionTicks, StateHandler<T> handler) {
        this.handler = handler;
    }

    public boolean setAndContinue(RawAnimation animation) {
        this.currentAnimation = animation;
        return true;
    }

    public RawAnimation process() {
        this.handler.handle(this);
        return this.currentAnimation;
    }

    public interface StateHandler<T> {
        boolean handle(AnimationController<T> state);
    }
}
