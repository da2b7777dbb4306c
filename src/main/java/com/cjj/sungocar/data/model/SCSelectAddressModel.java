/*
 * Holds a chosen map point (longitude and latitude), its route and street text, and a queue of
 * SCRegeocodeData, and lets that state pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same four fields in the same order,
 * because Parcel reads are positional. The queue is never written, so a restored copy keeps the
 * empty LinkedList from its field initializer.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCRegeocodeData;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 选择地址Model
 */

public class SCSelectAddressModel implements Parcelable {

    private double Longitude = 0;
    private double Latitude = 0;
    private String Route = "";
    private String Street = "";
    /**
     * Queue of SCRegeocodeData that stays in memory only, since writeToParcel leaves it out.
     */
    private Queue<SCRegeocodeData> QueueList = new LinkedList<SCRegeocodeData>();

    public SCSelectAddressModel() {
    }

    public Queue<SCRegeocodeData> getQueueList() {
        return QueueList;
    }

    public void setQueueList(Queue<SCRegeocodeData> queueList) {
        QueueList = queueList;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.Latitude);
        dest.writeString(this.Route);
        dest.writeString(this.Street);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the two doubles and then the two strings in the order writeToParcel wrote them; a
     * Route or Street that was null when written comes back as null rather than the empty default.
     */
    protected SCSelectAddressModel(Parcel in) {
        this.Longitude = in.readDouble();
        this.Latitude = in.readDouble();
        this.Route = in.readString();
        this.Street = in.readString();
    }

    public static final Parcelable.Creator<SCSelectAddressModel> CREATOR = new Parcelable.Creator<SCSelectAddressModel>() {
        @Override
        public SCSelectAddressModel createFromParcel(Parcel source) {
            return new SCSelectAddressModel(source);
        }

        @Override
        public SCSelectAddressModel[] newArray(int size) {
            return new SCSelectAddressModel[size];
        }
    };
}
