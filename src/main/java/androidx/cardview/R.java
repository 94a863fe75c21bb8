package androidx.cardview;

public final class R {
    public static final class attr {
        public final static int cardBackgroundColor = 2130968713;
        public final static int cardCornerRadius = 2130968714;
        public final static int cardElevation = 2130968715;
        public final static int cardMaxElevation = 2130968717;
        public final static int cardPreventCornerOverlap = 2130968718;
        public final static int cardUseCompatPadding = 2130968719;
        public final static int cardViewStyle = 2130968720;
        public final static int contentPadding = 2130968827;
        public final static int contentPaddingBottom = 2130968828;
        public final static int contentPaddingLeft = 2130968829;
        public final static int contentPaddingRight = 2130968830;
        public final static int contentPaddingTop = 2130968831;

        private attr() {
        }
    }

    public static final class color {
        public final static int cardview_dark_background = 2131099693;
        public final static int cardview_light_background = 2131099694;
        public final static int cardview_shadow_end_color = 2131099695;
        public final static int cardview_shadow_start_color = 2131099696;

        private color() {
        }
    }

    public static final class dimen {
        public final static int cardview_compat_inset_shadow = 2131165269;
        public final static int cardview_default_elevation = 2131165270;
        public final static int cardview_default_radius = 2131165271;

        private dimen() {
        }
    }

    public static final class style {
        public final static int Base_CardView = 2131886094;
        public final static int CardView = 2131886305;
        public final static int CardView_Dark = 2131886306;
        public final static int CardView_Light = 2131886307;

        private style() {
        }
    }

    public static final class styleable {
        public final static int CardView_android_minHeight = 1;
        public final static int CardView_android_minWidth = 0;
        public final static int CardView_cardBackgroundColor = 2;
        public final static int CardView_cardCornerRadius = 3;
        public final static int CardView_cardElevation = 4;
        public final static int CardView_cardMaxElevation = 5;
        public final static int CardView_cardPreventCornerOverlap = 6;
        public final static int CardView_cardUseCompatPadding = 7;
        public final static int CardView_contentPadding = 8;
        public final static int CardView_contentPaddingBottom = 9;
        public final static int CardView_contentPaddingLeft = 10;
        public final static int CardView_contentPaddingRight = 11;
        public final static int CardView_contentPaddingTop = 12;
        public final static int[] CardView = new int[]{16843071, 16843072, 2130968713, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831};

        private styleable() {
        }
    }

    private R() {
    }
}
