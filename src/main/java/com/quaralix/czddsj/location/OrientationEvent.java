package com.quaralix.czddsj.location;

/**
 * 手机朝向（绕 z 轴的角度，0-360），由 OrientationSensor 通过 EventBus 发出
 */
public class OrientationEvent {
    private float x;

    public OrientationEvent(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
