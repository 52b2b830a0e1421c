/*
 * Holds a transport bill's track as a list of CarListTrack entries plus one CarLastLocalDTO,
 * through plain accessors with no logic. Both fields stay null until set.
 */
package com.zalderix.driver2.business.bill.bean;

import java.util.List;

/**
 * 货运账单轨迹
 */
public class TransportBillTrackData {
    private List<CarListTrack> carListTrack;
    private CarLastLocalDTO carLastLocalDTO;

    public void setCarListTrack(List<CarListTrack> carListTrack) {
        this.carListTrack = carListTrack;
    }

    public List<CarListTrack> getCarListTrack() {
        return carListTrack;
    }

    public void setCarLastLocalDTO(CarLastLocalDTO carLastLocalDTO) {
        this.carLastLocalDTO = carLastLocalDTO;
    }

    public CarLastLocalDTO getCarLastLocalDTO() {
        return carLastLocalDTO;
    }

}
