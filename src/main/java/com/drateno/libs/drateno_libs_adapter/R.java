package com.drateno.libs.drateno_libs_adapter;

public final class R {
	public static final class color
  	{
  		public static final int transparent=0x7f0a0081;
  		public static final int drateno_cashier_color_text=0x7f0a008e;
  	}
	public static final class drawable
  	{
  		public static final int drateno_4_olgame_loading_bg_common=0x7f0201a4;
  		public static final int drateno_4_olgame_loading_common=0x7f0201a5;
  		public static final int drateno_logo=0x7f0201c2;
  		public static final int drateno_sdk_cashier_bg=0x7f0201c5;
  		public static final int drateno_sdk_cashier_exit=0x7f0201c6;
  	}
	public static final class id
  	{
  		public static final int cashier_layout_top_share=0x7f0d0238;
  		public static final int drateno_4_olgame_loading_anim_common=0x7f0d01f0;
  		public static final int drateno_select_exit=0x7f0d0239;
  		public static final int drateno_select_gv=0x7f0d023a;
  	}
	public static final class layout
  	{
  		public static final int drateno_4_olgame_loading_common=0x7f04012a;
  		public static final int drateno_games_layout_select=0x7f040136;
  	}
	public static final class string
  	{
  		public static final int app_name=0x7f080002;
  		public static final int drateno_string_company_name=0x7f080233;
  		public static final int drateno_string_dialog_btn_no=0x7f080234;
  		public static final int drateno_string_dialog_btn_yes=0x7f080235;
  		public static final int drateno_string_dialog_exit_message=0x7f080236;
  		public static final int drateno_string_dialog_tips_wait=0x7f080237;
  		public static final int drateno_string_message_error_login_input_length=0x7f080238;
  		public static final int drateno_string_message_not_network=0x7f080239;
  		public static final int drateno_string_message_pay_nosms_tocmcc=0x7f08023a;
  		public static final int drateno_string_message_pay_nosms_tothirdpay=0x7f08023b;
  		public static final int drateno_string_message_pay_wechat_noinstall=0x7f08023c;
  	}
	public static final class style
  	{
  		public static final int Theme_Transparent=0x7f0c014c;
  		public static final int dialog=0x7f0c01a7;
  	}
}
