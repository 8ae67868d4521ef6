// Stand-in for Tencent IM's TIMVideoElem: a video element, kept as local paths of the video and its snapshot.
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private String videoPath = "";
    private String snapshotPath = "";

    public TIMVideoElem() {
        type = TIMElemType.Video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }
}
