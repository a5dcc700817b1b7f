/*
 * Holds one free-hand stroke as plain serializable data: its ordered PathPoint samples together
 * with the colour and paint width it is drawn with, so a saved label can keep the stroke and
 * restore it.
 */
package flying.graffiti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A free-hand stroke as a saved label keeps it: its points, colour and width.
 */
public class PathDraft implements Serializable {
    /**
     * Starts as an empty list, so a new draft has no points rather than null.
     */
    private List<PathPoint> points = new ArrayList<>();
    private int color;
    private float paintWidth;

    public List<PathPoint> getPoints() {
        return points;
    }

    public void setPoints(List<PathPoint> points) {
        this.points = points;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
    }
}
