package com.printer.psdk.cpcl.args;

/**
 * Stand-in for the printer SDK's CPCL page argument: width and height in dots, and copies.
 */
public class CPage {

    private final int width;
    private final int height;
    private final int copies;

    private CPage(int width, int height, int copies) {
        this.width = width;
        this.height = height;
        this.copies = copies;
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

    public int copies() {
        return copies;
    }

    public static class Builder {
        private int width;
        private int height;
        private int copies = 1;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder copies(int copies) {
            this.copies = copies;
            return this;
        }

        public CPage build() {
            return new CPage(width, height, copies);
        }
    }
}
