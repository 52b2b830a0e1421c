// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.gallery;

/**
 * Options of one image pick.
 */
public class PickOption {

    private final int maxCount;

    protected PickOption(Builder builder) {
        this.maxCount = builder.maxCount;
    }

    /**
     * @return how many images may be picked at most.
     */
    public int getMaxCount() {
        return maxCount;
    }

    public static class Builder {

        private int maxCount = 1;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
