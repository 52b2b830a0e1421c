/*
 * Ties a subscriber's registration on the default EventBus to a lifecycle: callers register
 * explicitly, and either lifecycle callback unregisters the subscriber when ON_DESTROY arrives.
 */
package com.zalderix.driver2.common;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent2;

import org.greenrobot.eventbus.EventBus;

/**
 * an eventbus life cycle component.
 * 此类为 {@link LifeCycleComponent} 与 {@link LifeCycleComponent2} 的实现类，在销毁时注销 EventBus 订阅者。
 */
public class EventBusLifeComponent implements LifeCycleComponent,LifeCycleComponent2 {

    private final Object subscriber;

    public EventBusLifeComponent(Object subscriber) {
        this.subscriber = subscriber;
    }
    public void register(){
        // The isRegistered check lets register be called more than once without EventBus throwing
        // for a subscriber that is already registered.
        if(!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
    public void unregister(){
        EventBus.getDefault().unregister(subscriber);
    }

    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
        if(lifeCycle == ON_DESTROY){
            unregister();
        }
    }

    @Override
    public void onLifeCycle(LifecycleOwner lifecycleOwner, int lifeCycle) {
        if(lifeCycle == ON_DESTROY){
            unregister();
        }
    }
}
