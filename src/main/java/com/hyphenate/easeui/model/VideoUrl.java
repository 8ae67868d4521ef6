package com.hyphenate.easeui.model;

/**
 * Reply of a video upload: the upload handler answers like an image upload, the stored file's
 * address in data.
 */
public class VideoUrl extends com.mireren.daxing.callback.CoverImageUrl {
}
