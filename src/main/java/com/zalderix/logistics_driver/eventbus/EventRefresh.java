/*
 * Bus event that holds an int type code and an optional untyped payload, and exposes the code
 * through IBusEvent.getType(). A receiver picks the case to handle by comparing the type against
 * the declared constants. The no-arg constructor leaves type at 0, which matches none of the
 * constants until setType is called.
 */
package com.zalderix.logistics_driver.eventbus;

import java.util.Objects;

public class EventRefresh implements IBusEvent{
    public static final int TYPE_TRANSPORT_BILL = 0x0000b;
    public static final int TYPE_REFRESH = 0x0002;
    public static final int TYPE_REFRESH_CAR = 0x0003;
    int type;
    Object param;

    public EventRefresh() {
    }

    public EventRefresh(int type) {
        this.type = type;
    }

    public EventRefresh(int type, Object param) {
        this.type = type;
        this.param = param;
    }

    @Override
    public int getType() {
        return type;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Two events are equal when their types match and param is ignored, so events with different
     * payloads compare equal. hashCode hashes only the same field, which keeps it consistent with
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventRefresh that = (EventRefresh) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
