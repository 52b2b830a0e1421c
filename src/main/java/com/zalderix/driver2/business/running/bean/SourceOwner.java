/*
 * Describes a goods owner or agent: company, reputation rate, location, and contact name and
 * phone. It is Parcelable so GoodDetailData can nest it with writeParcelable for both its
 * sourceOwner and agentInfo fields. The five strings are written and read back in the same fixed
 * order.
 */
package com.zalderix.driver2.business.running.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SourceOwner implements Parcelable {

    private String companyName;
    private String reputationRate;
    private String location;
    private String contactMan;
    private String contactPhone;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setReputationRate(String reputationRate) {
        this.reputationRate = reputationRate;
    }

    public String getReputationRate() {
        return reputationRate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot order companyName, reputationRate, location, contactMan, contactPhone; the Parcel
        // constructor must read them in exactly this order.
        dest.writeString(this.companyName);
        dest.writeString(this.reputationRate);
        dest.writeString(this.location);
        dest.writeString(this.contactMan);
        dest.writeString(this.contactPhone);
    }

    /**
     * The explicit no-argument constructor is needed for setter-based construction because the
     * Parcel constructor below removes Java's implicit default one.
     */
    public SourceOwner() {
    }

    /**
     * Reads the five strings in write order. Null values written by writeToParcel come back as
     * null.
     */
    protected SourceOwner(Parcel in) {
        this.companyName = in.readString();
        this.reputationRate = in.readString();
        this.location = in.readString();
        this.contactMan = in.readString();
        this.contactPhone = in.readString();
    }

    public static final Parcelable.Creator<SourceOwner> CREATOR = new Parcelable.Creator<SourceOwner>() {
        @Override
        public SourceOwner createFromParcel(Parcel source) {
            return new SourceOwner(source);
        }

        @Override
        public SourceOwner[] newArray(int size) {
            return new SourceOwner[size];
        }
    };
}
