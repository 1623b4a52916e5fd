// Stand-in for the app's backend (not the product's server): one user account kept in State.
// The public fields carry the JSON names of com.ralbetra.ay.module.mine.MeInfoBean, so Gson writes
// the user as the app reads it; the token is sent only with login answers.
package standin;

public class User {
    public int uid;
    public String avatar = "";
    public String coin = "0";
    public String nickname = "";
    public int is_chest_to_coin;
    public String user_layey = "";
    public int user_time;
    public int is_sign;
    public int is_guest;

    public String video_cid_str = "";
    public String phone_fragment = "0";
    public int r_id;
    public String r_avatar = "";
    public int language = 1;

    public int status = 1; // 2 = disabled
    public int sex;

    public int cash_coupon_balance;
    public String cash_coupon_url = "";
    public int is_show_cash_coupon;

    public int is_popup_new_gift;

    public String about = "";

    public int is_vip;
    public int is_invite_code;
    public String vip_expiration = "";
    public String vip_expiration_idr = "";

    /** Sent in the ct-token header; transient keeps it out of the MeInfoBean answer. */
    public transient String token;
}
