package com.zalderix.logistics_driver.mine;

/**
 * A certification was submitted; the message names which one ("driver_cert" or "car_cert").
 */
public class MyEvent {
    private String mMsg;

    public MyEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
