package com.selvolio.pulseforegroundservice;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}
        public static int pulse_update_paths = 2132213769;
    }
}
