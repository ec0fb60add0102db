package com.welvavex.gnssdirect;

/**
 * Resource identifiers used by the GNSS Direct library.
 */
public final class R
{
	private R() {
		// Ensure utility class isn't inadvertently instantiated
	}

	public static final class attr
	{
		public static final int alpha = 2130837504;

		public static final int font = 2130837505;

		public static final int fontProviderAuthority = 2130837506;

		public static final int fontProviderCerts = 2130837507;

		public static final int fontProviderFetchStrategy = 2130837508;

		public static final int fontProviderFetchTimeout = 2130837509;

		public static final int fontProviderPackage = 2130837510;

		public static final int fontProviderQuery = 2130837511;

		public static final int fontStyle = 2130837512;

		public static final int fontWeight = 2130837514;

		private attr() {
			// Ensure utility class isn't inadvertently instantiated
		}
	}

	public static final class color {
		public static final int notification_action_color_filter = 2130903040;

		public static final int notification_icon_bg_color = 2130903041;

		public static final int ripple_material_light = 2130903042;

		public static final int secondary_text_default_material_light = 2130903043;

		private color() {
			// Ensure utility class isn't inadvertently instantiated
		}


	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2130968576;

		public static final int compat_button_inset_vertical_material = 2130968577;

		public static final int compat_button_padding_horizontal_material = 2130968578;

		public static final int compat_button_padding_vertical_material = 2130968579;

		public static final int compat_control_corner_material = 2130968580;

		public static final int notification_action_icon_size = 2130968583;

		public static final int notification_action_text_size = 2130968584;

		public static final int notification_big_circle_margin = 2130968585;

		public static final int notification_content_margin_start = 2130968586;

		public static final int notification_large_icon_height = 2130968587;

		public static final int notification_large_icon_width = 2130968588;

		public static final int notification_main_column_padding_top = 2130968589;

		public static final int notification_media_narrow_margin = 2130968590;

		public static final int notification_right_icon_size = 2130968591;

		public static final int notification_right_side_padding_top = 2130968592;

		public static final int notification_small_icon_background_padding = 2130968593;

		public static final int notification_small_icon_size_as_large = 2130968594;

		public static final int notification_subtext_size = 2130968595;

		public static final int notification_top_pad = 2130968596;

		public static final int notification_top_pad_large_text = 2130968597;

		private dimen() {
			// Ensure utility class isn't inadvertently instantiated
		}

	}

	public static final class drawable {
		public static final int notification_action_background = 2131034112;

		public static final int notification_bg = 2131034113;

		public static final int notification_bg_low = 2131034114;

		public static final int notification_bg_low_normal = 2131034115;

		public static final int notification_bg_low_pressed = 2131034116;

		public static final int notification_bg_normal = 2131034117;

		public static final int notification_bg_normal_pressed = 2131034118;

		public static final int notification_icon_background = 2131034119;

		public static final int notification_template_icon_bg = 2131034120;

		public static final int notification_template_icon_low_bg = 2131034121;

		public static final int notification_tile_bg = 2131034122;

		public static final int notify_panel_notification_icon_bg = 2131034124;

		private drawable() {
			// Ensure utility class isn't inadvertently instantiated
		}
	}

	public static final class id
	{
		public static final int action_container = 2131099684;

		public static final int action_divider = 2131099685;

		public static final int action_image = 2131099686;

		public static final int action_text = 2131099687;

		public static final int actions = 2131099688;

		public static final int async = 2131099689;

		public static final int blocking = 2131099690;

		public static final int chronometer = 2131099691;

		public static final int forever = 2131099693;

		public static final int icon = 2131099695;

		public static final int icon_group = 2131099696;

		public static final int info = 2131099697;

		public static final int italic = 2131099698;

		public static final int line1 = 2131099699;

		public static final int line3 = 2131099700;

		public static final int normal = 2131099701;

		public static final int notification_background = 2131099702;

		public static final int notification_main_column = 2131099703;

		public static final int notification_main_column_container = 2131099704;

		public static final int right_icon = 2131099705;

		public static final int right_side = 2131099706;

		public static final int tag_transition_group = 2131099712;

		public static final int text = 2131099715;

		public static final int text2 = 2131099716;

		public static final int time = 2131099717;

		public static final int title = 2131099718;

		private id() {
			// Ensure utility class isn't inadvertently instantiated
		}
	}

	public static final class integer
	{
		public static final int status_bar_notification_info_maxnum = 2131165184;

		private integer() {
			// Ensure utility class isn't inadvertently instantiated
		}
	}

	public static final class layout
	{
		public static final int notification_action = 2131230722;

		public static final int notification_action_tombstone = 2131230723;

		public static final int notification_template_custom_big = 2131230724;

		public static final int notification_template_icon_group = 2131230725;

		public static final int notification_template_part_chronometer = 2131230726;

		public static final int notification_template_part_time = 2131230727;

		private layout() {
			// Ensure utility class isn't inadvertently instantiated
		}
	}

	public static final class string {
		public static final int app_name = 2131427333;

		public static final int status_bar_notification_info_overflow = 2131427339;

		private string() {
			// Ensure utility class isn't inadvertently instantiated
		}
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131492865;

		public static final int TextAppearance_Compat_Notification_Info = 2131492866;

		public static final int TextAppearance_Compat_Notification_Line2 = 2131492867;

		public static final int TextAppearance_Compat_Notification_Time = 2131492868;

		public static final int TextAppearance_Compat_Notification_Title = 2131492869;

		public static final int Widget_Compat_NotificationActionContainer = 2131492872;

		public static final int Widget_Compat_NotificationActionText = 2131492873;

		private style() {
			// Ensure utility class isn't inadvertently instantiated
		}
	}

	public static final class styleable {
		public static final int ColorStateListItem_alpha = 2;

		public static final int ColorStateListItem_android_alpha = 1;

		public static final int ColorStateListItem_android_color = 0;

		public static final int[] ColorStateListItem = {
				16843173,
				16843551,
				R.attr.alpha
		};
		
		public static final int FontFamilyFont_android_font = 0;

		public static final int FontFamilyFont_android_fontStyle = 2;

		public static final int FontFamilyFont_android_fontVariationSettings = 4;

		public static final int FontFamilyFont_android_fontWeight = 1;

		public static final int FontFamilyFont_android_ttcIndex = 3;

		public static final int FontFamilyFont_font = 5;

		public static final int FontFamilyFont_fontStyle = 6;

		public static final int FontFamilyFont_fontVariationSettings = 7;

		public static final int FontFamilyFont_fontWeight = 8;

		public static final int FontFamilyFont_ttcIndex = 9;

		public static final int[] FontFamilyFont = {
				16844082,
				16844083,
				16844095,
				16844143,
				16844144,
				R.attr.font,
				R.attr.fontStyle,
				2130837513,
				R.attr.fontWeight,
				2130837515
		};
		
		public static final int FontFamily_fontProviderAuthority = 0;

		public static final int FontFamily_fontProviderCerts = 1;

		public static final int FontFamily_fontProviderFetchStrategy = 2;

		public static final int FontFamily_fontProviderFetchTimeout = 3;

		public static final int FontFamily_fontProviderPackage = 4;

		public static final int FontFamily_fontProviderQuery = 5;

		public static final int[] FontFamily = {
				R.attr.fontProviderAuthority,
				R.attr.fontProviderCerts,
				R.attr.fontProviderFetchStrategy,
				R.attr.fontProviderFetchTimeout,
				R.attr.fontProviderPackage,
				R.attr.fontProviderQuery
		};
						
		private styleable() {
			// Ensure utility class isn't inadvertently instantiated
		}

	}
}
