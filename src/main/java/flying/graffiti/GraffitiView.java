package flying.graffiti;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The free-hand layer of the canvas. The editor never turns free-hand drawing on, so it stays
 * empty and touches go to the stickers.
 */
public class GraffitiView extends View {

    private boolean graffitiable;

    public GraffitiView(Context context) {
        this(context, null);
    }

    public GraffitiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isGraffitiable() {
        return graffitiable;
    }
}
