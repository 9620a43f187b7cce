// Stand-in for Minecraft's Axis.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    /**
     * YP is the only axis here.
     */
    Axis YP = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return this.rotation((float) Math.toRadians(degrees));
    }
}
