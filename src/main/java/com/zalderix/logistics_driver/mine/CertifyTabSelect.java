/*
 * Contract for switching certification tabs by index and for reading or setting the two flags the
 * host activity keeps.
 */
package com.zalderix.logistics_driver.mine;

public interface CertifyTabSelect {
    void selectTab(int type);

    void changeData(boolean changeData);

    boolean isInitData();

    boolean isChangeCar();
}
