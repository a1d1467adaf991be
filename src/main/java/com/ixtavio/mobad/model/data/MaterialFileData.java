package com.ixtavio.mobad.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A material file of an ad: where it is fetched from and, when given, its md5. */
public final class MaterialFileData implements Parcelable {

    public static final Creator<MaterialFileData> CREATOR = new Creator<MaterialFileData>() {
        @Override
        public MaterialFileData createFromParcel(Parcel in) {
            return new MaterialFileData(in.readString(), in.readString());
        }

        @Override
        public MaterialFileData[] newArray(int size) {
            return new MaterialFileData[size];
        }
    };

    private final String url;
    private final String md5;

    public MaterialFileData(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    /** The material's key in the material store: its url. */
    public String getPath() {
        return url;
    }

    /** The name that the legacy store gives the material's file: its md5. */
    public String getName() {
        return md5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(md5);
    }

    @Override
    public String toString() {
        return "MaterialFileData{url=" + url + ",md5=" + md5 + "}";
    }
}
