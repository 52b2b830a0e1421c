/*
 * Bus event that names a switch action by an int type code and can carry an optional untyped
 * payload. Both constructors take a type, so every instance gets one when it is created.
 */
package com.zalderix.logistics_driver.eventbus;

import java.util.Objects;

public class EventSwitch implements IBusEvent{

    public static final int TYPE_SWITCH_TRANSPORT_BILL = 0x0001;
    int type;
    Object param;

    public EventSwitch(int type) {
        this.type = type;
    }

    public EventSwitch(int type, Object param) {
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
     * Equality depends only on type, so two events with the same type but different payloads are
     * equal. hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventSwitch that = (EventSwitch) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
