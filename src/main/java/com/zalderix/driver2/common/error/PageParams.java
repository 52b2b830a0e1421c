/*
 * Carries the settings for one error page (code, message, image resource, top and bottom margins
 * in pixels, reload action), built through the nested Builder and read by TopPageManager when it
 * shows the page. All fields are fixed at build time except marginTop, which addMarginTop can
 * shift afterwards.
 */
package com.zalderix.driver2.common.error;

public class PageParams {

    private int code;
    private String text;
    private int imageRes;
    private int marginBottom;
    private int marginTop;
    private Runnable reload;

    /**
     * Copies every builder field, so a field the builder never set stays 0 or null; a page built
     * without setMarginTop starts with marginTop 0.
     */
    protected PageParams(Builder builder) {
        this.code = builder.code;
        this.text = builder.text;
        this.imageRes = builder.imageRes;
        this.marginBottom = builder.marginBottom;
        this.marginTop = builder.marginTop;
        this.reload = builder.reload;
    }
    public static Builder builder(){
        return new Builder();
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public Runnable getReload() {
        return reload;
    }

    /**
     * Adds to the current top margin rather than replacing it: 100 followed by a call with 60
     * gives 160, and a negative value moves the page up.
     */
    public void addMarginTop(int marginTop) {
       this.marginTop += marginTop;
    }

    public static class Builder{
        private int code;
        private String text;
        private int imageRes;
        private int marginBottom;
        private int marginTop;
        private Runnable reload;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setReload(Runnable reload) {
            this.reload = reload;
            return this;
        }

        public PageParams build(){
            return new PageParams(this);
        }
    }
}
