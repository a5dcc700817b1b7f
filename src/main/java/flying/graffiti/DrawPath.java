/*
 * Holds a list of PathPoint entries together with the Paint and Path used to draw them.
 */
package flying.graffiti;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class DrawPath {
    public List<PathPoint> points = new ArrayList<>();
    public Paint paint;
    public Path path;
}
