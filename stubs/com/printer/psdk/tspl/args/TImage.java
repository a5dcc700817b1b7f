package com.printer.psdk.tspl.args;

import com.printer.psdk.imagep.android.AndroidSourceImage;

/**
 * Stand-in for the printer SDK's TSPL image argument: the bitmap, where it goes (dots) and
 * whether its rows travel zlib-compressed.
 */
public class TImage {

    private final int x;
    private final int y;
    private final AndroidSourceImage image;
    private final boolean compress;

    private TImage(int x, int y, AndroidSourceImage image, boolean compress) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.compress = compress;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public AndroidSourceImage image() {
        return image;
    }

    public boolean compress() {
        return compress;
    }

    public static class Builder {
        private int x;
        private int y;
        private AndroidSourceImage image;
        private boolean compress;

        public Builder x(int x) {
            this.x = x;
            return this;
        }

        public Builder y(int y) {
            this.y = y;
            return this;
        }

        public Builder image(AndroidSourceImage image) {
            this.image = image;
            return this;
        }

        public Builder compress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public TImage build() {
            return new TImage(x, y, image, compress);
        }
    }
}
