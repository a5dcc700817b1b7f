package com.printer.psdk.tspl.args;

/**
 * Stand-in for the printer SDK's TSPL print direction argument (DIRECTION n,m).
 */
public class TDirection {

    public enum Direction {
        UP_OUT(0);

        final int value;

        Direction(int value) {
            this.value = value;
        }
    }

    public enum Mirror {
        NO_MIRROR(0);

        final int value;

        Mirror(int value) {
            this.value = value;
        }
    }

    private final Direction direction;
    private final Mirror mirror;

    private TDirection(Direction direction, Mirror mirror) {
        this.direction = direction;
        this.mirror = mirror;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int direction() {
        return direction.value;
    }

    public int mirror() {
        return mirror.value;
    }

    public static class Builder {
        private Direction direction = Direction.UP_OUT;
        private Mirror mirror = Mirror.NO_MIRROR;

        public Builder direction(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder mirror(Mirror mirror) {
            this.mirror = mirror;
            return this;
        }

        public TDirection build() {
            return new TDirection(direction, mirror);
        }
    }
}
