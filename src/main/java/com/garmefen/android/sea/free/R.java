package com.garmefen.android.sea.free;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int icon=0x7f020000;
	}
	public static final class array {
		public static final int arrow = 0x7f040005;
		public static final int fish = 0x7f040003;
		public static final int lock_field = 0x7f040000;
		public static final int lock_open = 0x7f040001;
		public static final int lock_close = 0x7f040002;
		public static final int catchvalues = 0x7f040004;
		public static final int menu_main = 0x7f040006;
		public static final int menu_memory = 0x7f040007;
		public static final int animal_air = 0x7f040009;
		public static final int animal = 0x7f040008;
		public static final int squid = 0x7f04000a;
		public static final int squid_shadow = 0x7f04000b;
		public static final int star = 0x7f04000c;
		public static final int star_shadow = 0x7f04000d;
		public static final int shell = 0x7f04000e;
		public static final int crab = 0x7f04000f;
		public static final int crab_shadow = 0x7f040010;
		public static final int bubble_left0 = 0x7f040011;
		public static final int bubble_shell_big = 0x7f040012;
		public static final int bubble_left1 = 0x7f040013;
		public static final int bubble_middle = 0x7f040015;
		public static final int bubble_right0 = 0x7f040014;
		public static final int bubble_right1 = 0x7f040016;
		public static final int jump_right = 0x7f040017;
		public static final int jump_left = 0x7f040018;
		public static final int plant_left_0_0 = 0x7f040019;
		public static final int plant_left_0_1 = 0x7f04001a;
		public static final int plant_left_0_2 = 0x7f04001b;
		public static final int plant_left_shadow_0_0 = 0x7f04001c;
		public static final int plant_left_shadow_0_1 = 0x7f04001d;
		public static final int plant_left_shadow_0_2 = 0x7f04001e;
		public static final int plant_left_1_0 = 0x7f04001f;
		public static final int plant_left_1_1 = 0x7f040020;
		public static final int plant_left_2 = 0x7f040021;
		public static final int plant_right_0_0 = 0x7f040022;
		public static final int plant_right_0_1 = 0x7f040023;
		public static final int plant_right_0_2 = 0x7f040024;
		public static final int plant_right_1 = 0x7f040025;
	}
	public static final class layout {
		public static final int free=0x7f030000;
		public static final int paid=0x7f030001;
	}
	public static final class id {
		public static final int layout=0x7f080000;
		public static final int xmllayoutRenderSurfaceView=0x7f080001;
	}
	public static final class color {
		public static final int bkgcolor=0x7f050000;
	}
	public static final class string {
		public static final int app_name=0x7f060000;
		public static final int lock=0x7f060001;
	}
	public static final class style {
		public static final int MainTheme=0x7f070000;
	}
}
