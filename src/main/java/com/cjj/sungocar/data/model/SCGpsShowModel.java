/*
 * Keeps a position (longitude, latitude, route and street) together with a queue of
 * reverse-geocoding results, and passes the position between Android components as a Parcel. Only
 * the two doubles and the two strings are written and read, in the same order; the queue exists
 * only in memory.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCRegeocodeData;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 回调后的数据对象
 */
public class SCGpsShowModel implements Parcelable {
    //经度
    private double Longitude;
    //纬度
    private double Latitude;
    //当前道路
    private String Route = "";
    //当前街道
    private String Street = "";

    //逆地理编码结果队列，不参与序列化
    private Queue<SCRegeocodeData> QueueList = new LinkedList<>();

    /**
     * The queue is never written to the parcel. An unparcelled model gets a new empty LinkedList
     * from the field initializer, so queued results do not survive a parcel round trip.
     */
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

    public SCGpsShowModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The coordinates are primitive doubles that default to 0.0, so an unset position parcels
        // as 0.0, 0.0.
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.Latitude);
        dest.writeString(this.Route);
        dest.writeString(this.Street);
    }

    protected SCGpsShowModel(Parcel in) {
        this.Longitude = in.readDouble();
        this.Latitude = in.readDouble();
        // Route and Street start as empty strings, but a null that was set and written reads back
        // as null, not as the empty default.
        this.Route = in.readString();
        this.Street = in.readString();
    }

    public static final Parcelable.Creator<SCGpsShowModel> CREATOR = new Parcelable.Creator<SCGpsShowModel>() {
        @Override
        public SCGpsShowModel createFromParcel(Parcel source) {
            return new SCGpsShowModel(source);
        }

        @Override
        public SCGpsShowModel[] newArray(int size) {
            return new SCGpsShowModel[size];
        }
    };
}
