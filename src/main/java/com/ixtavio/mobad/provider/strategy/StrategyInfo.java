/*
 * Parcelable pair of an integer type and a Bundle, returned by the strategy read in
 * StrategyBridge. writeToParcel and CREATOR must keep the same field order, the int first and then
 * the Bundle, or decoding misreads the data.
 */
package com.ixtavio.mobad.provider.strategy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class StrategyInfo implements Parcelable {

    public final int type;

    public final Bundle data;

    public StrategyInfo(int type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // writeBundle accepts null, and readBundle then gives null back, so a null data survives
        // the round trip.
        dest.writeBundle(data);
    }

    public static final Parcelable.Creator<StrategyInfo> CREATOR = new Parcelable.Creator<StrategyInfo>() {

        @Override
        public final StrategyInfo createFromParcel(Parcel in) {
            int type = in.readInt();
            Bundle data = in.readBundle();
            return new StrategyInfo(type, data);
        }

        @Override
        public final StrategyInfo[] newArray(int size) {
            return new StrategyInfo[size];
        }
    };
}
