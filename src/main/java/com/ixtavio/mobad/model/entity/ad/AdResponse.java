package com.ixtavio.mobad.model.entity.ad;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;

/** A loaded ad: its data, its first material and that material's fetched file. */
public final class AdResponse {

    public final AdItemData adItemData;
    public final MaterialData materialData;
    public final MaterialFileData materialFileData;

    public AdResponse(AdItemData adItemData, MaterialFileData materialFileData) {
        this.adItemData = adItemData;
        this.materialData = adItemData.getMaterials().get(0);
        this.materialFileData = materialFileData;
    }
}
