package com.mireren.daxing.activity.fbactivity;

/**
 * One picture of an atlas being written: the local path of the image and its description.
 */
public class AtlasBean {
    // Read directly by the atlas list adapter in this package.
    String imageUrl;
    private String content;

    public AtlasBean(String imageUrl, String content) {
        this.imageUrl = imageUrl;
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
