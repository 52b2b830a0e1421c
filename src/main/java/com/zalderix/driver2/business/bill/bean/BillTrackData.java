/*
 * Holds one track response as Gson fills it: a list of planned track entries, a list of recorded
 * track points and one last-location record. The accessors only get and set these three fields.
 */
package com.zalderix.driver2.business.bill.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillTrackData {

    /**
     * Gson reads this list from the JSON key trackPlannings, not from the field name, so renaming
     * the field leaves the JSON format unchanged.
     */
    @SerializedName("trackPlannings")
    private List<TrackPlanData> trackPlanDatas;
    private List<CarListTrack> carListTrack;
    private CarLastLocalDTO carLastLocalDTO;

    public List<TrackPlanData> getTrackPlanDatas() {
        return trackPlanDatas;
    }

    public void setTrackPlanDatas(List<TrackPlanData> trackPlanDatas) {
        this.trackPlanDatas = trackPlanDatas;
    }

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
