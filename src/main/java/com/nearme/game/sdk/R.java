package com.nearme.game.sdk;

public final class R {

    private R(){}

    public static final class style {

        private style(){}

        public static final int Theme_Dialog_Custom = 2131558688;
        public static final int AppBaseTheme = 2131558406;
        public static final int AppTheme = 2131558407;

    }

    public static final class xml{

        private xml(){}

        public static final int file_paths = 2131689473;

    }

}
