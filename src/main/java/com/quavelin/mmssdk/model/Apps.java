/*
 * Gson model for one app entry: each private field is filled from the JSON key named in its
 * @SerializedName, and the getters and setters only read or write those fields. A key missing from
 * the response leaves its field null, and all values are kept as strings, colours included.
 */
package com.quavelin.mmssdk.model;

import com.google.gson.annotations.SerializedName;

public class Apps {

    @SerializedName("id")
    private String id;

    @SerializedName("app_name")
    private String app_name;

    @SerializedName("strip_name")
    private String strip_name;
    @SerializedName("strip_color")
    private String strip_color;
    @SerializedName("ads_by_name")
    private String ads_by_name;

    /**
     * Returns the "name" key, which is separate from the "app_name" value behind getApp_name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("name")
    private String name;

    public String getStrip_name() {
        return strip_name;
    }

    public void setStrip_name(String strip_name) {
        this.strip_name = strip_name;
    }

    public String getStrip_color() {
        return strip_color;
    }

    public void setStrip_color(String strip_color) {
        this.strip_color = strip_color;
    }

    public String getAds_by_name() {
        return ads_by_name;
    }

    public void setAds_by_name(String ads_by_name) {
        this.ads_by_name = ads_by_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    /**
     * Declared after the accessors; Gson maps by annotation, so field order does not matter.
     */
    @SerializedName("app_url")
    private String app_url;

    @SerializedName("app_icon")
    private String app_icon;
}
