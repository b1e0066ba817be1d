package com.garmefen.android.sea;

public final class R {
	public static final class array {
		public static final int animal = 2130968584;
		public static final int animal_air = 2130968585;
		public static final int arrow = 2130968581;
		public static final int bubble_left0 = 2130968593;
		public static final int bubble_left1 = 2130968595;
		public static final int bubble_middle = 2130968597;
		public static final int bubble_right0 = 2130968596;
		public static final int bubble_right1 = 2130968598;
		public static final int bubble_shell_big = 2130968594;
		public static final int catchvalues = 2130968580;
		public static final int crab = 2130968591;
		public static final int crab_shadow = 2130968592;
		public static final int fish = 2130968579;
		public static final int jump_left = 2130968600;
		public static final int jump_right = 2130968599;
		public static final int lock_close = 2130968578;
		public static final int lock_field = 2130968576;
		public static final int lock_open = 2130968577;
		public static final int menu_main = 2130968582;
		public static final int menu_memory = 2130968583;
		public static final int plant_left_0_0 = 2130968601;
		public static final int plant_left_0_1 = 2130968602;
		public static final int plant_left_0_2 = 2130968603;
		public static final int plant_left_1_0 = 2130968607;
		public static final int plant_left_1_1 = 2130968608;
		public static final int plant_left_2 = 2130968609;
		public static final int plant_left_shadow_0_0 = 2130968604;
		public static final int plant_left_shadow_0_1 = 2130968605;
		public static final int plant_left_shadow_0_2 = 2130968606;
		public static final int plant_right_0_0 = 2130968610;
		public static final int plant_right_0_1 = 2130968611;
		public static final int plant_right_0_2 = 2130968612;
		public static final int plant_right_1 = 2130968613;
		public static final int shell = 2130968590;
		public static final int squid = 2130968586;
		public static final int squid_shadow = 2130968587;
		public static final int star = 2130968588;
		public static final int star_shadow = 2130968589;
	}
	public static final class color {
		public static final int bkgcolor = 2131034112;
	}
	public static final class drawable {
		public static final int icon = 2130837504;
	}
	public static final class id {
		public static final int layout = 2131230720;
		public static final int xmllayoutRenderSurfaceView = 2131230721;
	}
	public static final class layout {
		public static final int free = 2130903040;
		public static final int paid = 2130903041;
	}
	public static final class string {
		public static final int app_name = 2131099648;
		public static final int lock = 2131099649;
	}
	public static final class style {
		public static final int MainTheme = 2131165184;
	}
}
