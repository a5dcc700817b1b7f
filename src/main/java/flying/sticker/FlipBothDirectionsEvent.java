/*
 * Flip icon handler that flips the current sticker both horizontally and vertically.
 */
package flying.sticker;

public class FlipBothDirectionsEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        // horizontal and vertical
        return 3;
    }
}
