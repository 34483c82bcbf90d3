package com.selrelix.didm_auth;

public final class R {
    private R() {}

	public static final class attr {
        public static final int barColor = 2130968676;
        public static final int barLength = 2130968677;
        public static final int barWidth = 2130968678;
        public static final int circleColor = 2130968793;
        public static final int contourColor = 2130968939;
        public static final int contourSize = 2130968940;
        public static final int delayMillis = 2130968987;
        public static final int radius = 2130969639;
        public static final int rimColor = 2130969655;
        public static final int rimWidth = 2130969656;
        public static final int spinSpeed = 2130969728;
        public static final int text = 2130969819;
        public static final int textColor = 2130969879;
        public static final int textSize = 2130969897;

        private attr() {}
    }
	public static final class color {
		public static final int dot_active_color = 2131099756;
		public static final int dot_inactive_color = 2131099757;

        private color() {}
    }
	public static final class dimen {
        public static final int activity_horizontal_margin = 2131165271;
        public static final int activity_vertical_margin = 2131165272;

        private dimen() {}
    }
	public static final class drawable {
        public static final int ic_launcher_did = 2131230950;

        private drawable() {}
    }
	public static final class string {
        public static final int action_settings = 2131886107;
        public static final int app_name = 2131886109;
        public static final int avoid_backlightings_and_dark_scenarios = 2131886112;
        public static final int awayDevice = 2131886113;
        public static final int blink = 2131886114;
        public static final int cancel = 2131886127;
        public static final int checkingLiveness = 2131886131;
        public static final int description_default_fingerprint = 2131886154;
        public static final int error_camera_preview = 2131886156;
        public static final int error_extractor_configuration = 2131886157;
        public static final int error_licenses = 2131886159;
        public static final int error_null_url = 2131886160;
        public static final int error_repeat_step = 2131886161;
        public static final int error_usercontrol_configuration = 2131886162;
        public static final int excellent = 2131886163;
        public static final int face_must_be_always_visible = 2131886167;
        public static final int facial_register = 2131886168;
        public static final int facial_register_improve = 2131886169;
        public static final int finish = 2131886178;
        public static final int good = 2131886184;
        public static final int hello_world = 2131886189;
        public static final int improve = 2131886200;
        public static final int improveWord = 2131886201;
        public static final int next = 2131886357;
        public static final int poor = 2131886363;
        public static final int put_your_face_into_the_shape = 2131886367;
        public static final int registration_finished = 2131886368;
        public static final int registration_quality = 2131886369;
        public static final int skip = 2131886376;
        public static final int start = 2131886377;
        public static final int tap_start_and_follow_the_model = 2131886379;
        public static final int text_CameraNotInitialized = 2131886380;
        public static final int text_ConfigurationNotLoaded = 2131886381;
        public static final int text_InvalidMode = 2131886382;
        public static final int text_Mode = 2131886383;
        public static final int text_switchMode = 2131886384;
        public static final int text_userManagement = 2131886385;
        public static final int tips = 2131886386;
        public static final int title_activity_ocar = 2131886387;
        public static final int title_default_fingerprint = 2131886388;

        private string() {}
    }
	public static final class style {
        public static final int AppBaseTheme = 2131951627;
        public static final int AppTheme = 2131951628;

        private style() {}
    }
	public static final class styleable {
		public static final int[]  ProgressWheel = { 2130968676, 2130968677, 2130968678, 2130968793, 2130968939, 2130968940, 2130968987, 2130969639, 2130969655, 2130969656, 2130969728, 2130969819, 2130969879, 2130969897 };
		public static final int ProgressWheel_barColor = 0;
		public static final int ProgressWheel_barLength = 1;
		public static final int ProgressWheel_barWidth = 2;
		public static final int ProgressWheel_circleColor = 3;
		public static final int ProgressWheel_contourColor = 4;
		public static final int ProgressWheel_contourSize = 5;
		public static final int ProgressWheel_delayMillis = 6;
		public static final int ProgressWheel_radius = 7;
		public static final int ProgressWheel_rimColor = 8;
		public static final int ProgressWheel_rimWidth = 9;
		public static final int ProgressWheel_spinSpeed = 10;
		public static final int ProgressWheel_text = 11;
		public static final int ProgressWheel_textColor = 12;
		public static final int ProgressWheel_textSize = 13;

        private styleable() {}
    }
}
