package com.lzy.okgo.model;

/** Download progress: fraction is in [0, 1]; totalSize is -1 when the reply gave no length. */
public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
}
