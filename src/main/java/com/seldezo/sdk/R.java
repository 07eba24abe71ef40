package com.seldezo.sdk;

public final class R {

    private R() {
    }
}
