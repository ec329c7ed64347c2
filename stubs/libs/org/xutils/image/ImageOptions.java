/*
 * Stand-in for the xUtils3 library (org.xutils.image.ImageOptions): how x.image().bind shows a
 * picture. The app only ever asks for a circular picture (new Builder().setCircular(true).build()).
 */
package org.xutils.image;

public class ImageOptions {
    private boolean circular;

    protected ImageOptions() {
    }

    public boolean isCircular() {
        return circular;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setCircular(boolean circular) {
            options.circular = circular;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
