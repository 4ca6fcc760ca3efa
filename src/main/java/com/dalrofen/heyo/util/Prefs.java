/*
 * Reads and writes the app's settings and session data as typed values in the default
 * SharedPreferences, one fixed key per setting. Writers use apply(), so a later read in the same
 * process already sees the value while the disk write finishes in the background. Getters fall
 * back to a default when the key is absent: false, empty string, 0, or true for nearby-post
 * notifications.
 */
package com.dalrofen.heyo.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class Prefs {

	/**
	 * Login state defaults to false, so a fresh install reads as logged out.
	 */
	public static boolean isLoggedIn(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_login", false);
	}
	
	/**
	 * This only flips the flag; cookie, uid and nickname are stored and cleared through their own
	 * methods.
	 */
	public static void setLoggedIn(Context context, boolean isLoggedIn) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_login", isLoggedIn).apply();
	}

    /**
     * Third-party login is a separate flag with a false default, independent of pref_login.
     */
    public static boolean isThirdPartyLogin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_third_party_login", false);
    }

    public static void setThirdPartyLogin(Context context, boolean isThirdPartyLogin) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_third_party_login", isThirdPartyLogin).apply();
    }
	
	/**
	 * Tests key presence, not content. A cookie saved as an empty string still counts until
	 * clearCookie removes the key, and getCookie returns an empty string in both cases.
	 */
	public static boolean hasCookie(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).contains("pref_cookie");
	}
	
	public static String getCookie(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_cookie", "");
	}
	
	public static void setCookie(Context context, String cookie) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_cookie", cookie).apply();
	}

	public static void clearCookie(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("pref_cookie").apply();
	}

    /**
     * Like hasCookie, this is true once any value has been set, even an empty id, until
     * clearMyPlaceGroupId removes the key.
     */
    public static boolean hasMyPlaceGroupId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains("pref_my_place_group_id");
    }

    public static String getMyPlaceGroupId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_my_place_group_id", "");
    }

    public static void setMyPlaceGroupId(Context context, String myPlaceGroupId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_my_place_group_id", myPlaceGroupId).apply();
    }

    public static void clearMyPlaceGroupId(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("pref_my_place_group_id").apply();
    }

    /**
     * Uid and nickname default to empty strings. The nickname is what PostPermission matches
     * against User rows and post authors.
     */
    public static String getLoginUid(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_login_uid", "");
    }

    public static void setLoginUid(Context context, String uid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_login_uid", uid).apply();
    }

    public static String getLoginNickname(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_login_nickname", "");
    }

    public static void setLoginNickname(Context context, String nickname) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_login_nickname", nickname).apply();
    }

    /**
     * Coordinates are kept as strings because SharedPreferences has no double type. String.valueOf
     * in the setters keeps full precision, so 121.4737 is stored as "121.4737" and parsed back to
     * the same double. The default "0" parses to 0.0, and a non-numeric stored value makes
     * parseDouble throw NumberFormatException.
     */
    public static double getLocationLongitude(Context context) {
		return Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_location_longitude", "0"));
	}

	/**
	 * Longitude and latitude are separate keys written by separate apply() calls, so a location is
	 * only paired once both setters have run.
	 */
	public static void setLocationLongitude(Context context, double longitude) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_location_longitude", String.valueOf(longitude)).apply();
	}

	public static double getLocationLatitude(Context context) {
		return Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_location_latitude", "0"));
	}

	public static void setLocationLatitude(Context context, double latitude) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_location_latitude", String.valueOf(latitude)).apply();
	}

	/**
	 * Accuracy fits a float, so it is stored directly with a 0.0 default.
	 */
	public static float getLocationAccuracy(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_location_accuracy", 0.0f);
	}

	public static void setLocationAccuracy(Context context, float accuracy) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("pref_location_accuracy", accuracy).apply();
	}

	/**
	 * Unlike the push flags below, nearby-post notifications default to on.
	 */
	public static boolean isNotifyNearbyPost(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_notify_nearby_post", true);
	}

	public static void setNotifyNearbyPost(Context context, boolean isNotifyNearbyPost) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_notify_nearby_post", isNotifyNearbyPost).apply();
	}

	/**
	 * Timestamps are longs defaulting to 0L when never set.
	 */
	public static long getCampTimestamp(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_camp_timestamp", 0L);
	}

	public static void setCampTimestamp(Context context, long timestamp) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_camp_timestamp", timestamp).apply();
	}

	public static long getWorldTimestamp(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_world_timestamp", 0L);
	}

	public static void setWorldTimestamp(Context context, long timestamp) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_world_timestamp", timestamp).apply();
	}
    public static void setTopicTimestamp(Context context, long timestamp) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_topic_timestamp", timestamp).apply();
    }

	public static long getMessageTimestamp(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_message_timestamp", 0L);
	}

	public static void setMessageTimestamp(Context context, long timestamp) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_message_timestamp", timestamp).apply();
	}

	public static void setLogoutTimestamp(Context context, long timestamp) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_logout_timestamp", timestamp).apply();
	}

    /**
     * Each push flag defaults to false until its setter stores a value.
     */
    public static boolean isPushComment(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_push_comment", false);
    }

    public static void setPushComment(Context context, boolean pushComment) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_push_comment", pushComment).apply();
    }

    public static boolean isPushWorld(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_push_world", false);
    }

    public static void setPushWorld(Context context, boolean pushWorld) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_push_world", pushWorld).apply();
    }

    public static boolean isPushTopic(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_push_topic", false);
    }

    public static void setPushTopic(Context context, boolean pushTopic) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_push_topic", pushTopic).apply();
    }

    public static boolean isPushPlace(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_push_place", false);
    }

    public static void setPushPlace(Context context, boolean pushPlace) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_push_place", pushPlace).apply();
    }

    public static void setPushSysmsg(Context context, boolean pushSysmsg) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_push_sysmsg", pushSysmsg).apply();
    }
}
