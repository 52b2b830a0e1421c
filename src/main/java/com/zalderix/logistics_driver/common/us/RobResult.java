/*
 * Carries the outcome of a user-state check, a message text plus an optional Runnable, created
 * through the nested Builder. VERIFIED is one shared instance with both values null.
 */
package com.zalderix.logistics_driver.common.us;

public class RobResult {

    /**
     * One shared object, and setText and setTask mutate it, so a change made through any reference
     * is seen by every holder of VERIFIED.
     */
    public static final RobResult VERIFIED = new Builder().build();

    private String text;
    private Runnable task;

    /**
     * Reads the builder's fields once, so Builder calls made after build() do not change a result
     * already built.
     */
    protected RobResult(Builder builder) {
        this.text = builder.text;
        this.task = builder.task;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public String getText() {
        return text;
    }

    public Runnable getTask() {
        return task;
    }


    public static class Builder {

        private String text;
        private Runnable task;

        public Builder() {

        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTask(Runnable task) {
            this.task = task;
            return this;
        }

        public RobResult build() {
            return new RobResult(this);
        }
    }

}
