package com.ixtavio.mobad.model.data;

/** What a failed load still carries: the ecpm it was bid at. */
public class AdData {

    private final int ecpm;

    public AdData(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getEcpm() {
        return ecpm;
    }
}
