/*
 * Static helpers used across the app: a one-shot first-run flag and an APK file name read from
 * shared preferences, deep-link matching, conversion of a User into an io.rong UserInfo,
 * card-number grouping, and building drawables and bitmaps for card backgrounds and rounded
 * images. The class keeps no state of its own. The preference-backed methods read and write
 * through SharedPrefsHelper for the given Context.
 */
package com.ellavia.s4s.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.NotificationHandler;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.MainInterfaceData;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.Logger;

import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

	/**
	 * Synchronized so two concurrent callers cannot both read true. The first call returns true
	 * and stores false, so every later call returns false until the key is cleared.
	 */
	public synchronized static boolean isFirstRun(Context ctx) {
		SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(ctx);
		boolean isFirst = prefs.getBoolean("is_first_run", true);
		if (isFirst) {
			prefs.putBoolean("is_first_run", false);
		}
		return isFirst;
	}

	public static String getApkFileName(Context context) {
		SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(context);
		// Reads the MainInterfaceData stored under "main_interface". For example, app version 2.1
		// yields ClientApp_2.1.apk.
		MainInterfaceData mainInterfaceData = prefs.getObject(
				"main_interface", MainInterfaceData.class);
		return "ClientApp_" + mainInterfaceData.getAppVersion() + ".apk";
	}

	public static boolean handleDeepLink(Context context, String action) {

		String regDeepLink = "^((?:http:\\/\\/links.example\\/)|(?:s4s:\\/\\/)|(?:s4m:\\/\\/))" +
				             "((?:activity)|(?:shop)|(?:order)|(?:discount)|(?:discountItem)|(?:pay))/(\\d+)$";

		Pattern pattern = Pattern.compile(regDeepLink);
		Matcher matcher = pattern.matcher(action);
		// On a match, a default notification sound is played. The method returns false whether or
		// not the link matched.
		if (matcher.find()) {
			Logger.debug("Utility", "group " + matcher.group());
			for (int i = 0; i < matcher.groupCount(); i++) {
				Logger.debug("Utility","group " + i + ", " + matcher.group(i));
			}

			Logger.debug("Utility", "group 3, " + matcher.group(3));

			String type = matcher.group(2);
			String identifier = matcher.group(3);

			NotificationHandler.getInstance(context).notifyDefaultSound();

			if ("order".equals(type) &&
					"new".equals(identifier)) {
			}
		}
		return false;
	}

	public static UserInfo toRongUserInfo(User user) {
		// Returns null for a null user. An empty display name falls back to the phone number, and
		// a null avatar URL becomes an empty string so Uri.parse never receives null.
		UserInfo userInfo = null;
		if(user != null) {
			String userName = user.getUserDisplayName();
			if(TextUtils.isEmpty(userName) && user.getPhone() != null) {
				userName = user.getPhone();
			}
			String userAvatar = "";
			if(user.getAvatarUrl() != null) {
				userAvatar = user.getAvatarUrl();
			}
			userInfo = new UserInfo(user.getRongUserId(), userName, Uri.parse(userAvatar));
		}

		return userInfo;
	}


	public static String formatCardNumber(String cardNumber){
		if (!TextUtils.isEmpty(cardNumber)){
			// Adds a space after each run of four digits that is not at the end of the string. For
			// example, "1234567812345678" becomes "1234 5678 1234 5678" with no trailing space.
			// Null or empty input is returned unchanged.
			return cardNumber.replaceAll("\\d{4}(?!$)", "$0 ");
		}
		return cardNumber;
	}

	public static LayerDrawable createCardDrawable(Context context, String url, final float[] roundedCorners, Drawable compoundDrawable) {

	    // With a compoundDrawable, all seven layers hold that one drawable. Otherwise each layer
	    // gets its own half_card_bg instance from resources.
	    Drawable[] layers = new Drawable[7];

	    if(compoundDrawable != null) {
		    layers[0] = compoundDrawable;
		    layers[1] = compoundDrawable;
		    layers[2] = compoundDrawable;
		    layers[3] = compoundDrawable;
		    layers[4] = compoundDrawable;
		    layers[5] = compoundDrawable;
		    layers[6] = compoundDrawable;
	    } else {
			Log.v("verf", "card drawable is null ");
		    layers[0] = context.getResources().getDrawable(R.drawable.half_card_bg);
		    layers[1] = context.getResources().getDrawable(R.drawable.half_card_bg);
		    layers[2] = context.getResources().getDrawable(R.drawable.half_card_bg);
		    layers[3] = context.getResources().getDrawable(R.drawable.half_card_bg);
		    layers[4] = context.getResources().getDrawable(R.drawable.half_card_bg);
		    layers[5] = context.getResources().getDrawable(R.drawable.half_card_bg);
		    layers[6] = context.getResources().getDrawable(R.drawable.half_card_bg);
	    }

	    return new LayerDrawable(layers);

	}

	/**
	 * Opens the URL stream synchronously on the calling thread. An IOException, including a
	 * malformed URL, is logged and yields null, as does a stream that Drawable cannot decode.
	 */
	public static Drawable loadDrawableFromUrl(String url) {

		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(new URL(url).openStream(),"image.jpg");
		} catch (IOException e) {
			Logger.debug("test", " " + e.getMessage());
		}

		if(drawable == null) {
			Logger.debug("test", "null drawable");
		} else {
			Logger.debug("test", "not null drawable");
		}
		return drawable;
	}

	public static Bitmap toRoundedBitmap(Bitmap bitmap, float round) {
		// Uses a transparent ARGB_8888 bitmap of the source's size. It draws an anti-aliased
		// rounded rectangle of radius round, then draws the source with SRC_IN so only pixels
		// inside that shape keep the source colour and the corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, round, round, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}


}
