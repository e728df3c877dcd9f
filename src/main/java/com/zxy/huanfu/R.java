package com.zxy.huanfu;

public final class R {

	
	public static final class dimen{
		public static final int activity_horizontal_margin = 0x7f090000;// 十六进制赋予id
		public static final int activity_vertical_margin = 0x7f090001;
	}
	
	public static final class drawable{
		public static final int ic_launcher = 0x7f02029b;
	}
	
	/**
	 * 引用的用户界面定义文件生成的ID
	 */
	public static final class layout{
		public static final int activity_main = 0x7f030015;
	}
	
	/**
	 * 定义用户页面的文字
	 */
	public static final class string{
		public static final int action_settings = 0x7f0a00e2;
		public static final int app_name = 0x7f0a00e0;
		public static final int hello_world = 0x7f0a00e1;
	}
	
	public static final class style{
		public static final int AppBaseTheme = 0x7f0b0000;
		public static final int AppTheme = 0x7f0b0001;
	}
}
