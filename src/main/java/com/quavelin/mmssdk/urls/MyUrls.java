package com.quavelin.mmssdk.urls;

public class MyUrls {
    /**
     * Base64 of a small plain grey PNG, shown while an app icon loads or when it fails.
     */
    public static final String loading =
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAE0lEQVR42mOYN2/ef3yYYWQoAADbG7ZBJUQiLAAAAABJRU5ErkJggg==";
}
