package com.ixrorix.sdk;

public final class R {
    private R() {

    }

    public static final class style {
        public static final int ZYDialogTheme = 0x7f060000;
        public static final int login_editText_style = 0x7f060001;

        private style() {
        }
    }

    public static final class layout {
        public static final int base_sdk_login = 0x7f030001;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_login = 0x7f020004;
        public static final int et_user_name = 0x7f02000e;
        public static final int et_user_pass = 0x7f02000f;
        public static final int linearName = 0x7f020010;

        private id() {
        }
    }


    public static final class drawable {
        public static final int dialog_20corner_bluebg = 0x7f040000;
        public static final int dialog_4corner_bg = 0x7f040001;
        public static final int shape_box_gray_3corner = 0x7f040002;

        private drawable() {
        }
    }
}
