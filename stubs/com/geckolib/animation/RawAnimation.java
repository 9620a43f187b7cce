// Stand-in for GeckoLib's RawAnimation: named animations, each with how it plays.
package com.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        return this.then(animationName, "loop");
    }

    public RawAnimation thenPlay(String animationName) {
        return this.then(animationName, "play_once");
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return this.then(animationName, "hold_on_last_frame");
    }

    /**
     * This is private and takes string loop types here; GeckoLib's then is public and takes a
     * LoopType.
     */
    private RawAnimation then(String animationName, String loopType) {
        this.stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return this.stages;
    }

    public record Stage(String animationName, String loopType) {
    }
}
