package com.hyphenate.easeui.model;

/**
 * Reply of an image upload: the stored image's address in data, as the app's own CoverImageUrl.
 */
public class CoverImageUrl extends com.mireren.daxing.callback.CoverImageUrl {
}
