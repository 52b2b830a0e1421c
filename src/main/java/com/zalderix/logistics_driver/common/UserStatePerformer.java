package com.zalderix.logistics_driver.common;

/**
 * performs an action for a user state.
 *
 * @param <R> the result type.
 */
public interface UserStatePerformer <R> {

    R perform(int type, int state);
}
