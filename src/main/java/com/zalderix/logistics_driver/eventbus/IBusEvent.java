package com.zalderix.logistics_driver.eventbus;

/**
 * An EventBus event that carries a type code, so a sticky event can be taken only for one type.
 */
public interface IBusEvent {
    int getType();
}
