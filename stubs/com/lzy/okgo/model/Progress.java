// Stands in for OkGo's Progress (com.lzy.okgo): how far a download has come.
package com.lzy.okgo.model;

public class Progress {

    public String filePath;
    public long totalSize = -1;
    public long currentSize;
    public float fraction;

    public Progress copy() {
        Progress p = new Progress();
        p.filePath = filePath;
        p.totalSize = totalSize;
        p.currentSize = currentSize;
        p.fraction = fraction;
        return p;
    }
}
