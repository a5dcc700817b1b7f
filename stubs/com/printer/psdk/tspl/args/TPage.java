package com.printer.psdk.tspl.args;

/**
 * Stand-in for the printer SDK's TSPL page argument: label width and height in millimetres.
 */
public class TPage {

    private final int width;
    private final int height;

    private TPage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public TPage build() {
            return new TPage(width, height);
        }
    }
}
