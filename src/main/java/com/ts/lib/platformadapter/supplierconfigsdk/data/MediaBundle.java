/*
 * Holds details about a track for Binder calls: its title, album, app name, play state, total
 * length and current position. Both lengths are stored as separate hour, minute and second ints.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * lets the receiving side rebuild the object. The setters store values as given, and nothing is
 * derived or checked.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 平台音源的信息
 */
public class MediaBundle implements Parcelable {
    private String mTitle;//音乐标题
    /**
     * The six time fields are not normalised or checked against each other. For example, a total
     * minute of 75 stays 75 and is not carried into the hour.
     */
    private int mTotalHour;//总时长小时
    private int mTotalMinute;//总时长分钟
    private int mTotalSecond;//总时长秒
    private int mCurHour;//进度时间至小时
    private int mCurMinute;//进度时间至分钟
    private int mCurSecond;//进度时间至秒
    private String mAlbum;//专辑
    private int mPlatState;// 平台的播放状态
    private String mAppName;//APP 名字

    /**
     * The read order is title, six time ints, album, play state and app name, which mirrors
     * writeToParcel. Adding a field means adding it at the same place in both methods.
     */
    protected MediaBundle(Parcel in) {
        mTitle = in.readString();
        mTotalHour = in.readInt();
        mTotalMinute = in.readInt();
        mTotalSecond = in.readInt();
        mCurHour = in.readInt();
        mCurMinute = in.readInt();
        mCurSecond = in.readInt();
        mAlbum = in.readString();
        mPlatState = in.readInt();
        mAppName = in.readString();
    }

    public static final Creator<MediaBundle> CREATOR = new Creator<MediaBundle>() {
        @Override
        public MediaBundle createFromParcel(Parcel in) {
            return new MediaBundle(in);
        }

        @Override
        public MediaBundle[] newArray(int size) {
            return new MediaBundle[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 marks that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mTitle);
        parcel.writeInt(mTotalHour);
        parcel.writeInt(mTotalMinute);
        parcel.writeInt(mTotalSecond);
        parcel.writeInt(mCurHour);
        parcel.writeInt(mCurMinute);
        parcel.writeInt(mCurSecond);
        parcel.writeString(mAlbum);
        parcel.writeInt(mPlatState);
        // The strings may be null. Parcel's writeString accepts null and readString gives null
        // back on the other side.
        parcel.writeString(mAppName);
    }

    /**
     * The object starts with null strings and zero numbers until the setters are called, and those
     * defaults are parcelled as they are.
     */
    public MediaBundle() {
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getTotalHour() {
        return mTotalHour;
    }

    public void setTotalHour(int totalHour) {
        mTotalHour = totalHour;
    }

    public int getTotalMinute() {
        return mTotalMinute;
    }

    public void setTotalMinute(int totalMinute) {
        mTotalMinute = totalMinute;
    }

    public int getTotalSecond() {
        return mTotalSecond;
    }

    public void setTotalSecond(int totalSecond) {
        mTotalSecond = totalSecond;
    }

    public int getCurHour() {
        return mCurHour;
    }

    public void setCurHour(int curHour) {
        mCurHour = curHour;
    }

    public int getCurMinute() {
        return mCurMinute;
    }

    public void setCurMinute(int curMinute) {
        mCurMinute = curMinute;
    }

    public int getCurSecond() {
        return mCurSecond;
    }

    public void setCurSecond(int curSecond) {
        mCurSecond = curSecond;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public int getPlatState() {
        return mPlatState;
    }

    public void setPlatState(int platState) {
        mPlatState = platState;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }
}
