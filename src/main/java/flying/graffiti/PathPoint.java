/*
 * A serializable x,y pair for one sample of a stroke; the no-argument constructor leaves both at
 * 0.
 */
package flying.graffiti;

import java.io.Serializable;

/**
 * One sampled point of a free-hand stroke.
 */
public class PathPoint implements Serializable {
    private float x;
    private float y;

    public PathPoint() {
    }

    public PathPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
