// Stand-in for the sign-in services the login screen uses (Facebook Login, Google Sign-In and
// phone-number verification); the services themselves are not rebuilt. No account picker, web
// dialog or SMS runs here: the device's account for the provider signs in at once (for the phone,
// the number typed, once it is a well-formed number), and the credential is a token naming the
// provider and the account, which the stand-in server reads back in place of asking the service.
package signin;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class SignInService {
    public static final String FACEBOOK = "facebook";
    public static final String GOOGLE = "google";
    public static final String PHONE = "phone";

    public interface Callback {
        void onSuccess(String credential);

        void onError(String message);
    }

    private SignInService() {
    }

    /**
     * @param phone the number to verify for PHONE; not used by the other providers
     */
    public static void signIn(Context context, String provider, String phone, Callback callback) {
        String account;
        if (PHONE.equals(provider)) {
            if (phone == null || !phone.matches("\\+?[0-9]{6,15}")) {
                callback.onError("Please enter a valid phone number");
                return;
            }
            account = phone;
        } else {
            // The device's own account for the provider.
            account = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(account)) {
                account = "device";
            }
        }
        // The callback runs before signIn returns, on the caller's thread. The real sign-in
        // services answer later, through an activity result.
        callback.onSuccess(provider + ":" + account);
    }
}
