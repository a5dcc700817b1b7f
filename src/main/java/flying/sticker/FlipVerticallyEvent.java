/*
 * Flip icon handler passing direction 2, which flips the current sticker vertically.
 */
package flying.sticker;

public class FlipVerticallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        // vertical
        return 2;
    }
}
