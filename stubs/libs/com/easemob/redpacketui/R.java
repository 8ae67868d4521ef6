// Stand-in for the Easemob red packet UI's resource class: its names point at the app's own resources of the same names.
package com.easemob.redpacketui;

public final class R {
    public static final class id {
        public static final int et_greetings = com.mireren.daxing.R.id.et_greetings;
        public static final int btn_single_put_money = com.mireren.daxing.R.id.btn_single_put_money;
        public static final int btn_layout = com.mireren.daxing.R.id.btn_layout;
        public static final int tv_money_amount = com.mireren.daxing.R.id.tv_money_amount;
        public static final int tv_money_unit = com.mireren.daxing.R.id.tv_money_unit;
        public static final int et_money_amount = com.mireren.daxing.R.id.et_money_amount;
        public static final int tv_money = com.mireren.daxing.R.id.tv_money;
        public static final int title_bar = com.mireren.daxing.R.id.title_bar;
        public static final int target_layout = com.mireren.daxing.R.id.target_layout;
    }

    public static final class layout {
        public static final int rp_fragment_single_chat_packet = com.mireren.daxing.R.layout.rp_fragment_single_chat_packet;
    }

    public static final class string {
        public static final int rp_str_amount_zero = com.mireren.daxing.R.string.rp_str_amount_zero;
        public static final int input_money_error = com.mireren.daxing.R.string.input_money_error;
        public static final int input_money_limited_minimum = com.mireren.daxing.R.string.input_money_limited_minimum;
        public static final int input_money_limited = com.mireren.daxing.R.string.input_money_limited;
        public static final int input_money_amount = com.mireren.daxing.R.string.input_money_amount;
    }

    public static final class color {
        public static final int rp_text_black = com.mireren.daxing.R.color.rp_text_black;
        public static final int rp_money_red_light = com.mireren.daxing.R.color.rp_money_red_light;
    }
}
