/*
 * Works out the app language from a stored choice, else the system language, else English. That
 * code is mapped, by its position in CODES, to the server's number and to the name shown on
 * screen, and changeLanguage applies it to a context's resources. Every lookup goes through
 * getAppLanguageCode, so putAppLanguageCode changes what later calls return. changeLanguage must
 * still be called for the resources to follow.
 */
package com.qr.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.qr.common.LibraryManager;
import com.qr.common.R;

import java.util.Locale;

/**
 * The app's language: the user's choice (kept in SpDataStore), else the system language when the
 * app offers it, else English. The server knows each language by a number.
 */
public class LanguageUtil {
    private static final String KEY_APP_LANGUAGE = "KEY_APP_LANGUAGE";
    /**
     * The languages the app offers, in the order of R.array.set_activity_language_switch_options.
     */
    public static final String[] CODES = {"en", "vi", "id", "es", "pt", "ru", "th", "fil", "tr"};
    /**
     * The server's number for each of CODES.
     */
    private static final int[] CODE_INTS = {1, 2, 3, 4, 13, 14, 17, 22, 23};
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static String getAppLanguageCode() {
        // The stored choice wins even if it is not in CODES; indexOf then maps it to the English
        // position.
        String code = SpDataStoreUtils.get().getString(KEY_APP_LANGUAGE, "");
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        // Both sides go through Locale, so codes are compared in the form Locale gives them. A
        // Filipino system gives "fil"; a French one matches nothing and falls back to "en".
        String system = new Locale(getSystemLanguageCode()).getLanguage();
        for (String c : CODES) {
            if (new Locale(c).getLanguage().equals(system)) {
                return c;
            }
        }
        return CODES[0];
    }

    public static void putAppLanguageCode(String code) {
        SpDataStoreUtils.get().putString(KEY_APP_LANGUAGE, code);
    }

    public static int getLanguageCodeConvertInt() {
        // For example, "pt" is at index 4 and gives 13.
        return CODE_INTS[indexOf(getAppLanguageCode())];
    }

    private static int indexOf(String code) {
        // An unknown code gives index 0, the English entry, for both the number and the name.
        String language = new Locale(code).getLanguage();
        for (int i = 0; i < CODES.length; i++) {
            if (new Locale(CODES[i]).getLanguage().equals(language)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The name of the app language, as the language screen lists it.
     */
    public static String getLanguageName(Context context) {
        String[] names = context.getResources().getStringArray(R.array.set_activity_language_switch_options);
        return names[indexOf(getAppLanguageCode())];
    }

    /**
     * Applies the language to the process default and to the context's resources.
     */
    @SuppressWarnings("deprecation")
    public static void changeLanguage(Context context, String code) {
        Locale locale = new Locale(code);
        // The process default changes too, so code that uses Locale.getDefault() follows the app
        // language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copying the current configuration keeps every other setting; only the locale is
        // replaced.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getSystemLanguageCode() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getSystemRegionCode() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
    }

    /**
     * 1 when WeChat is installed, else 0.
     */
    public static int getWechatInstall() {
        // Without a library context the answer is 0.
        Context context = LibraryManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        try {
            // The lookup throws NameNotFoundException when the package is absent, which leads to
            // 0.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
