/*
 * Gson target whose "Apps" JSON key fills the app list, which stays null if the key is missing.
 */
package com.quavelin.mmssdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllAppResponse {
    @SerializedName("Apps")
    private List<Apps> Apps;

    public List<Apps> getApps() {
        return Apps;
    }

    public void setApps(List<Apps> apps) {
        Apps = apps;
    }
}
