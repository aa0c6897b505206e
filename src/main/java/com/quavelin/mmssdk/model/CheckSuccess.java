package com.quavelin.mmssdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app-wall server's reply to a click.
 */
public class CheckSuccess {

    @SerializedName("success")
    private int success;

    public int getSuccess() {
        return success;
    }
}
