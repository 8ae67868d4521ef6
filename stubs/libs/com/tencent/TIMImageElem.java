// Stand-in for Tencent IM's TIMImageElem: a picture element, kept as a local file path.
package com.tencent;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
