/*
 * Lets fragments switch the main screen to a tab and pass it a refresh parameter.
 */
package com.zalderix.logistics_driver.main;

public interface MainActivityOwner {

    /**
     * revise the tab.
     */
    void refresh(int position, Object param);
}
