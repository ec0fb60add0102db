package com.mivero.vgis.resources;

/**
 * Resource identifiers used by the application.
 */
public final class R
{

	private R() {
		// Ensure utility class isn't inadvertently instantiated
	}

	public static final class string {
		public static final int appcenter_initial_log_level = 2131427334;

		public static final int appcenter_startup_type = 2131427335;

		public static final int appcenter_use_analytics = 2131427336;

		public static final int appcenter_use_crashes = 2131427337;

		private string() {
			// Ensure utility class isn't inadvertently instantiated
		}


	}

	public static final class drawable {
		public static final int notify_icon_small = 2131034123;

		private drawable() {
			// Ensure utility class isn't inadvertently instantiated
		}


	}

}
