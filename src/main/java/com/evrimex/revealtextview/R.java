package com.evrimex.revealtextview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int rtv_duration = 2130968991;
    }

    public static final class styleable {
        public static final int RevealTextView_rtv_duration = 1;
        public static final int RevealTextView_android_text = 0;
        public static final int[] RevealTextView = {android.R.attr.text, attr.rtv_duration};

        private styleable() {}
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131623963;
    }
}
