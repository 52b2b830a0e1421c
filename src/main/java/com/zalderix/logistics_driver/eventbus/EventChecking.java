package com.zalderix.logistics_driver.eventbus;

/**
 * 认证状态变化. State 1 means the certification has been submitted.
 */
public class EventChecking {
    private int state;

    public EventChecking(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
