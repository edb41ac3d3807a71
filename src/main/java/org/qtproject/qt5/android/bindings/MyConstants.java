/*
 * Holds the fixed values shared by the Android binding classes: log tag, package and display
 * names, notification text, ad identifiers and a banner refresh value.
 */
package org.qtproject.qt5.android.bindings;

public final class MyConstants {

	private MyConstants() {
		// Throwing here stops creation even through reflection, so the class stays a pure holder
		// of static values.
		throw new AssertionError();
	}

	// Debug
	public static final String LOG_TAG = "MyApp";

	// App
	public static final String PACKAGE_NAME = "com.gsoftteam.bubblebusterquest";

	/**
	 * Used as the notification title by MyNotifier and NotificationReceiver.
	 */
	public static final String APP_NAME = "Bubble Buster Quest";

	/**
	 * Body text of the scheduled notification that NotificationReceiver posts;
	 * quickNotifyLivesFull uses its own shorter text.
	 */
	public static final String NOTIFICATION_MESSAGE = "Lives full! Come back and play to get through the next level!";

	// AdMob
	public static final String ADMOB_ID = "YOUR_ADMOB_APP_ID";

	public static final String ADMOB_AD_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	public static final String ADMOB_AD_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	public static final String ADMOB_AD_REWARDED_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
	public static final String ADMOB_AD_REWARDED_ID_TEST = "ca-app-pub-3940256099942544/5224354917";

	public static final String MOPUB_AD_INTERSTITIAL_ID = "";

	public static final String MAX_AD_CONTENT_RATING = "G";
	public static final String AMAZON_ADS_APP_KEY = "YOUR_AMAZON_ADS_APP_KEY";

	public static final int BANNER_REFRESH_RATE = 60;
}
