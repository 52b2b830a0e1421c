/*
 * Plain data holder for a single latest-location record, with a getter and setter per field and no
 * other logic. Every value except utcDate is kept as the text it arrives as, so any numeric
 * parsing of coordinates or other readings has to happen in the caller. The field note inside the
 * class lists only part of the fields; the coordinate fields, the address and the car number are
 * read too.
 */
package com.zalderix.driver2.business.bill.bean;

public class CarLastLocalDTO {

    /**
     * city : string
     * country : string
     * drc : string
     * id : string
     * mil : string
     * province : string
     * spd : string
     * utc : string
     * utcDate : 0
     * waybillOrderId : string
     */

    private String adr;
    private String carNum;
    private String city;
    private String country;
    private String drc;
    private String id;
    /**
     * lat and lon hold one pair of coordinates as text, and latAmap and lonAmap below hold a
     * second pair. The two pairs are set and read independently, so nothing here keeps them
     * consistent with each other.
     */
    private String lat;
    private String lon;
    private String latAmap;
    private String lonAmap;
    private String mil;
    private String province;
    private String spd;
    private String utc;
    /**
     * The only numeric field. When the JSON omits it, it stays 0, while the String fields stay
     * null, so a caller cannot tell an absent value from a real zero here.
     */
    private long utcDate;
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

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getAdr() {
        return adr;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setDrc(String drc) {
        this.drc = drc;
    }

    public String getDrc() {
        return drc;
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

    public void setMil(String mil) {
        this.mil = mil;
    }

    public String getMil() {
        return mil;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setSpd(String spd) {
        this.spd = spd;
    }

    public String getSpd() {
        return spd;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }

    public String getUtc() {
        return utc;
    }

    public void setUtcDate(long utcDate) {
        this.utcDate = utcDate;
    }

    public long getUtcDate() {
        return utcDate;
    }

    public void setWaybillOrderId(String waybillOrderId) {
        this.waybillOrderId = waybillOrderId;
    }

    public String getWaybillOrderId() {
        return waybillOrderId;
    }
}
