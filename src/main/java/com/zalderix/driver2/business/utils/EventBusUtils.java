package com.zalderix.driver2.business.utils;

import com.zalderix.logistics_driver.eventbus.IBusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * event bus utils
 */
public final class EventBusUtils {

    /**
     * get t from sticky type
     * @param clazz the class
     * @param type the type to search
     * @param <T> the t
     * @return t.
     */
    public static <T extends IBusEvent> T getAndRemoveStickyEvent(Class<T> clazz, int type){
        // Only the latest sticky event of this exact class is checked; when its type differs it
        // stays posted and null is returned.
        IBusEvent e = EventBus.getDefault().getStickyEvent(clazz);
        if(e != null && e.getType() == type){
            EventBus.getDefault().removeStickyEvent(e);
            return (T)e;
        }
        return null;
    }

}
