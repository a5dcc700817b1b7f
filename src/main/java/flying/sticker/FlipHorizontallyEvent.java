/*
 * Flip icon handler passing direction 1, which flips the current sticker horizontally.
 */
package flying.sticker;

public class FlipHorizontallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        // horizontal
        return 1;
    }
}
