// Stand-in for Amap's drive path: distance (m), duration (s), tolls, traffic lights and steps of one route.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    /** No road data is held, so no toll is known. */
    public float getTolls() {
        return 0f;
    }

    /** No road data is held, so no traffic light is known. */
    public int getTotalTrafficlights() {
        return 0;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
