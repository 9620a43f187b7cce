// Stand-in for Minecraft's PoseStack: one pose matrix.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    /**
     * Only the pose matrix is scaled, because no normal matrix is kept here.
     */
    public void scale(float x, float y, float z) {
        this.pose.scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        this.pose.rotate(rotation);
    }
}
