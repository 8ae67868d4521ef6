// Stand-in for Tencent IM's TIMFileElem: a file element, kept as a local path and a file name.
package com.tencent;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";

    public TIMFileElem() {
        type = TIMElemType.File;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
