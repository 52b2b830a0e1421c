/*
 * Plain data holder for one recorded track point, exposing each field through a getter and setter
 * with no other behaviour. Everything except gtmDate is stored as text. A list of these points is
 * what BillTrackData carries in carListTrack.
 */
package com.zalderix.driver2.business.bill.bean;

public class CarListTrack {

    /**
     * agl : string
     * carNum : string
     * gtm : string
     * gtmDate : 0
     * hgt : string
     * id : string
     * lat : string
     * lon : string
     * mlg : string
     * spd : string
     * waybillOrderId : string
     */

    private String agl;
    private String carNum;
    private String gtm;
    /**
     * The only non-string field. It stays 0 when the JSON omits it, while the string fields stay
     * null.
     */
    private long gtmDate;
    private String hgt;
    private String id;
    /**
     * Two coordinate pairs are kept, lat/lon here and latAmap/lonAmap below. The setters never
     * derive one pair from the other, so each pair holds only what was set or parsed for it.
     */
    private String lat;
    private String lon;
    private String latAmap;
    private String lonAmap;
    private String mlg;
    private String spd;
    /**
     * Ties the point to a waybill by id, as text. Nothing in this class checks that id against any
     * other record.
     */
    private String waybillOrderId;

    public String getLonAmap() {
        return lonAmap;
    }

    public void setLonAmap(String lonAmap) {
        this.lonAmap = lonAmap;
    }

    public String getLatAmap() {
        return latAmap;
    }

    public void setLatAmap(String latAmap) {
        this.latAmap = latAmap;
    }

    public void setAgl(String agl) {
        this.agl = agl;
    }

    public String getAgl() {
        return agl;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setGtm(String gtm) {
        this.gtm = gtm;
    }

    public String getGtm() {
        return gtm;
    }

    public void setGtmDate(long gtmDate) {
        this.gtmDate = gtmDate;
    }

    public long getGtmDate() {
        return gtmDate;
    }

    public void setHgt(String hgt) {
        this.hgt = hgt;
    }

    public String getHgt() {
        return hgt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLon() {
        return lon;
    }

    public void setMlg(String mlg) {
        this.mlg = mlg;
    }

    public String getMlg() {
        return mlg;
    }

    public void setSpd(String spd) {
        this.spd = spd;
    }

    public String getSpd() {
        return spd;
    }

    public void setWaybillOrderId(String waybillOrderId) {
        this.waybillOrderId = waybillOrderId;
    }

    public String getWaybillOrderId() {
        return waybillOrderId;
    }
}
