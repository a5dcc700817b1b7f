package com.printer.psdk.cpcl.args;

import com.printer.psdk.imagep.android.AndroidSourceImage;

/**
 * Stand-in for the printer SDK's CPCL image argument: the bitmap, sent as binary graphics (CG)
 * when compressed, else as hex (EG).
 */
public class CImage {

    private final AndroidSourceImage image;
    private final boolean compress;

    private CImage(AndroidSourceImage image, boolean compress) {
        this.image = image;
        this.compress = compress;
    }

    public static Builder builder() {
        return new Builder();
    }

    public AndroidSourceImage image() {
        return image;
    }

    public boolean compress() {
        return compress;
    }

    public static class Builder {
        private AndroidSourceImage image;
        private boolean compress;

        public Builder image(AndroidSourceImage image) {
            this.image = image;
            return this;
        }

        public Builder compress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public CImage build() {
            return new CImage(image, compress);
        }
    }
}
