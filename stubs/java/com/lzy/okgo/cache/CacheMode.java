package com.lzy.okgo.cache;

/** Only NO_CACHE is used: requests always go to the network. */
public enum CacheMode {
    NO_CACHE
}
