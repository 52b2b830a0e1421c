// Stand-in for the heaven7 image-pick library (com.heaven7.android.imagepick), which no registry serves: written from the app's calls.
package com.heaven7.android.imagepick.pub;

/**
 * How the big-image browser opens: the 1-based order of the first image shown, the total count,
 * the selected / maximum selectable counts (0 and 0 browse only), flags and whether the images
 * zoom with gestures.
 */
public class BigImageSelectParameter {

    private int currentOrder;
    private int totalCount;
    private int selectCount;
    private int maxSelectCount;
    private int flags;
    private boolean supportGestureImage;

    BigImageSelectParameter() {
    }

    public int getCurrentOrder() {
        return currentOrder;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isSupportGestureImage() {
        return supportGestureImage;
    }

    public static class Builder {
        private final BigImageSelectParameter p = new BigImageSelectParameter();

        public Builder setCurrentOrder(int order) {
            p.currentOrder = order;
            return this;
        }

        public Builder setTotalCount(int count) {
            p.totalCount = count;
            return this;
        }

        public Builder setSelectCount(int count) {
            p.selectCount = count;
            return this;
        }

        public Builder setMaxSelectCount(int count) {
            p.maxSelectCount = count;
            return this;
        }

        public Builder setFlags(int flags) {
            p.flags = flags;
            return this;
        }

        public Builder setSupportGestureImage(boolean support) {
            p.supportGestureImage = support;
            return this;
        }

        public BigImageSelectParameter build() {
            return p;
        }
    }
}
