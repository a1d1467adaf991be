package com.ixtavio.mobad.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.text.StringUtils;
import com.ixtavio.mobad.contentad.proto.Ad;

import java.util.Collections;
import java.util.List;

/** One ad of an ad server answer, as the ad screens get it in their intent. */
public final class AdItemData implements Parcelable {

    public static final Creator<AdItemData> CREATOR = new Creator<AdItemData>() {
        @Override
        public AdItemData createFromParcel(Parcel in) {
            AdItemData data = new AdItemData((Ad) in.readSerializable());
            data.orientation = in.readInt();
            return data;
        }

        @Override
        public AdItemData[] newArray(int size) {
            return new AdItemData[size];
        }
    };

    private final Ad ad;
    private final List<MaterialData> materials;
    private int orientation;

    public AdItemData(Ad ad) {
        this.ad = ad;
        this.materials = Collections.singletonList(new MaterialData(ad));
    }

    public List<MaterialData> getMaterials() {
        return materials;
    }

    public List<MaterialData> getMaterialDataList() {
        return materials;
    }

    /** 1 when the material file comes with an md5 to check it by, else 2. */
    public int getMaterialType() {
        return ad.mats.isEmpty() || StringUtils.isEmpty(ad.mats.get(0).md5) ? 2 : 1;
    }

    /** 1 landscape, 2 portrait, 0 as the screen is declared. */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getInstantAppId() {
        return ad.instantId != null ? ad.instantId.origin : null;
    }

    public String getInstantAppKey() {
        return ad.instantId != null ? ad.instantId.secret : null;
    }

    /** What follows the app's install (the ad's install completed action); 3 tells the host's install callback. */
    public int getInstallMode() {
        return ad.installCompletedAction != null ? ad.installCompletedAction : 0;
    }

    /** Where the ad comes from. The ad protocol names no third party, so every ad is the server's own: null. */
    public String getSource() {
        return null;
    }

    /** The ad's first material file, or null. */
    public MaterialFileData getMaterialFile() {
        return ad.mats.isEmpty() ? null : new MaterialFileData(ad.mats.get(0).url, ad.mats.get(0).md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(ad);
        dest.writeInt(orientation);
    }

    @Override
    public String toString() {
        return "AdItemData{orientation=" + orientation + "," + ad + "}";
    }
}
