package com.beltetec;

/*
    Empty placeholder resource class for the SDK package
 */
public final class R {
    private R() {}
}
