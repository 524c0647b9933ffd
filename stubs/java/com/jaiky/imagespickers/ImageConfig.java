// Stand-in for the maker's image picker library: the picker's settings, made with ImageConfig.Builder.
package com.jaiky.imagespickers;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageConfig implements Serializable {
    final ImageLoader imageLoader;
    int steepToolBarColor;
    int titleBgColor;
    int titleSubmitTextColor;
    int titleTextColor;
    boolean mutiSelect;
    int maxSize = 9;
    ArrayList<String> pathList = new ArrayList<>();
    int requestCode;

    private ImageConfig(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public static class Builder {
        private final ImageConfig mConfig;

        public Builder(ImageLoader imageLoader) {
            mConfig = new ImageConfig(imageLoader);
        }

        public Builder steepToolBarColor(int color) {
            mConfig.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            mConfig.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            mConfig.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            mConfig.titleTextColor = color;
            return this;
        }

        public Builder mutiSelect() {
            mConfig.mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            mConfig.maxSize = maxSize;
            return this;
        }

        /** Paths shown as already selected. */
        public Builder pathList(ArrayList<String> pathList) {
            mConfig.pathList = new ArrayList<>(pathList);
            return this;
        }

        public Builder requestCode(int requestCode) {
            mConfig.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return mConfig;
        }
    }
}
