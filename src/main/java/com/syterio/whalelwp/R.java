package com.syterio.whalelwp;

public final class R {
    public static final class array {
        public static final int listOptions=0x7f050000;
        public static final int listOptionsPath=0x7f050002;
        public static final int listValues=0x7f050001;
        public static final int listValuesPath=0x7f050003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int adView=0x7f080001;
        public static final int topLayout=0x7f080000;
    }
    public static final class layout {
        public static final int admob_preference=0x7f030000;
    }
    public static final class string {
        public static final int DirtSummary=0x7f060006;
        public static final int DirtTitle=0x7f060005;
        public static final int LightSummary=0x7f060004;
        public static final int LightTitle=0x7f060003;
        public static final int RateSummary=0x7f06000e;
        public static final int RateTitle=0x7f06000d;
        public static final int UnderWaterSummary=0x7f060008;
        public static final int UnderWaterTitle=0x7f060007;
        public static final int app_description=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int simulateSwipeSummary=0x7f06000a;
        public static final int simulateSwipeTitle=0x7f060009;
        public static final int wallpaper_settings=0x7f060002;
        public static final int zombieSummary=0x7f06000c;
        public static final int zombieTitle=0x7f06000b;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
        public static final int wallpaper_settings=0x7f040001;
    }
}
