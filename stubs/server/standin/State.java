// Stand-in for the app's backend (not the product's server): its in-memory data. The server runs
// each handler while holding this object's lock, and the public methods take the same lock, so
// tests may read from their own thread. An area adds its data here (fields + a line in reset()).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {
    public static final int FIRST_UID = 10001;

    /** This server's own address, e.g. http://127.0.0.1:18080/ (pages and links point here). */
    public final String baseUrl;

    /** When set, every login endpoint answers code 500 "login failed". */
    public volatile boolean failLogins;
    /** The config request answers an error. */
    public volatile boolean failConfig;
    /** The answer of Url.SYSTEM_CONFIG (JSON names of SystemConfigInfo). */
    public JsonObject config;
    /** What the IP-info service tells about the caller. */
    public volatile String country, countryCode, region;
    /** The earn area's data (WalletApi): each user's chests, tasks, sign days and rewards. */
    public WalletApi.Data wallet;
    /** The ad endpoints' data (AdApi). */
    public AdApi.Data ads;

    /** The activity pop-ups Url.ACTIVE_CONFIG answers (JSON names of SlideInfo). */
    public final List<JsonObject> activities = new ArrayList<>();
    /** Signed-in accounts ("provider:account") and the uid each belongs to. */
    public final Map<String, Integer> accounts = new HashMap<>();
    /** Reports of Url.REPORT_BANNER_AD per slide id. */
    public final Map<Integer, Integer> slideReports = new HashMap<>();
    /** The lucky wheel, scratch card and interactive ad data (ActivesApi). */
    public ActivesApi.Data actives;

    /** Withdraw area: saved accounts (uid -> payment type -> account), coin gains and withdrawals, oldest first. */
    public final Map<Integer, Map<Integer, WithdrawApi.Account>> cashAccounts = new HashMap<>();
    public final List<WithdrawApi.CoinLog> coinLogs = new ArrayList<>();
    public final List<WithdrawApi.Withdrawal> withdrawals = new ArrayList<>();
    /** When set, the withdraw page answers -10000 (a server failure). */
    public volatile boolean failWithdrawPage;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Req> requests = new ArrayList<>();
    private final List<Video> videos = new ArrayList<>();
    private final Map<Integer, Integer> videoUseTime = new HashMap<>();
    private int nextUid;

    // mine (MineApi): messages and who read them ("uid:id"), my-center banners
    final List<MineApi.Message> messages = new ArrayList<>();
    final Set<String> seenMessages = new HashSet<>();
    public final List<JsonObject> myCenterSlides = new ArrayList<>();

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Back to a fresh server: no users, no requests, default config. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        requests.clear();
        videos.clear();
        videoUseTime.clear();
        VideoApi.seed(this);
        nextUid = FIRST_UID;
        failLogins = false;
        failConfig = false;
        cashAccounts.clear();
        coinLogs.clear();
        withdrawals.clear();
        failWithdrawPage = false;
        config = defaultConfig();
        activities.clear();
        activities.add(activity(1, 13, 2, 3, ""));
        activities.add(activity(2, 4, 0, 1, baseUrl + "web/help.html"));
        accounts.clear();
        slideReports.clear();
        country = "Indonesia";
        countryCode = "ID";
        region = "JK";
        wallet = new WalletApi.Data();
        ads = new AdApi.Data();
        actives = new ActivesApi.Data();
        resetMine();
    }

    private void resetMine() {
        messages.clear();
        seenMessages.clear();
        addMessage(0, 0, "Welcome", "Watch videos, finish tasks and earn coins every day.", 0);
        addMessage(0, 0, "Got an invite code?", "Enter a friend's invite code for a reward.", 14);
        myCenterSlides.clear();
        myCenterSlides.add(slide(1, "Invite friends", 13));
        myCenterSlides.add(slide(2, "Enter an invite code", 14));
    }

    /** A notice (type 0; uid 0 for everyone) or message (type 1) to uid, sent now. */
    public synchronized MineApi.Message addMessage(int uid, int type, String title, String content, int pageType) {
        MineApi.Message m = new MineApi.Message();
        m.id = messages.size() + 1;
        m.uid = uid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.page_type = pageType;
        m.ctime = System.currentTimeMillis() / 1000;
        messages.add(m);
        return m;
    }

    synchronized MineApi.Message message(int id) {
        return id >= 1 && id <= messages.size() ? messages.get(id - 1) : null;
    }

    private JsonObject slide(int id, String title, int pageType) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("title", title);
        s.addProperty("img_url", baseUrl + "img/my_center_" + id + ".png");
        s.addProperty("page_type", pageType);
        s.addProperty("audit_show", 1);
        return s;
    }

    /** A new account with the next uid and a fresh token; the caller fills in the rest. */
    public synchronized User addUser() {
        User user = new User();
        user.uid = nextUid++;
        user.token = UUID.randomUUID().toString();
        user.nickname = "Guest" + user.uid;
        user.user_time = (int) (System.currentTimeMillis() / 1000);
        user.cash_coupon_url = baseUrl + "web/cash_coupon.html";
        users.put(user.uid, user);
        tokens.put(user.token, user);
        return user;
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    /** The user the token belongs to; null for a missing or unknown token. */
    public synchronized User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Gives the user coins and lists the gain in the coin records (Url.ME_COIN_TOTAL). */
    public synchronized void addCoins(User user, long coins, String title) {
        user.coin = String.valueOf(Long.parseLong(user.coin) + coins);
        coinLogs.add(new WithdrawApi.CoinLog(user.uid, title, coins));
    }

    /** The user's saved withdrawal account for a payment type (null when none), which the withdraw page offers. */
    public synchronized WithdrawApi.Account cashAccount(int uid, int paymentType) {
        return cashAccounts.getOrDefault(uid, new HashMap<>()).get(paymentType);
    }

    public synchronized WithdrawApi.Account saveCashAccount(User user, int paymentType, String email, String payee) {
        WithdrawApi.Account account = new WithdrawApi.Account();
        account.email = email;
        account.payee = payee;
        cashAccounts.computeIfAbsent(user.uid, k -> new HashMap<>()).put(paymentType, account);
        return account;
    }

    public synchronized void addVideo(Video video) {
        videos.add(video);
    }

    /** All videos, backend's and site-only, in the order added. */
    public synchronized List<Video> videos() {
        return new ArrayList<>(videos);
    }

    public synchronized Video video(int id) {
        for (Video v : videos) if (v.id == id) return v;
        return null;
    }

    public synchronized Video videoByYoutubeId(String youtubeId) {
        for (Video v : videos) if (v.youtube_id.equals(youtubeId)) return v;
        return null;
    }

    /** Adds seconds to the user's watch time; returns the new total. */
    public synchronized int addVideoUseTime(int uid, int seconds) {
        return videoUseTime.merge(uid, seconds, Integer::sum);
    }

    synchronized void record(Req req) {
        requests.add(req);
    }

    /** Every request received since the last reset, oldest first. */
    public synchronized List<Req> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request whose path ends with the suffix (a full Url constant also works), or null. */
    public synchronized Req lastRequest(String pathSuffix) {
        String suffix = StandInServer.pathOf(pathSuffix);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(suffix)) return requests.get(i);
        }
        return null;
    }

    private JsonObject defaultConfig() {
        JsonObject c = new JsonObject();
        c.addProperty("is_review", 0);
        c.addProperty("force_up", 0);
        c.addProperty("page_num", 5);
        c.addProperty("banner_close", 3);
        c.addProperty("show_our_video", 1);
        c.addProperty("video_cache_time", 300);
        c.addProperty("guide", 0);
        c.addProperty("hot_ad", 0);
        c.addProperty("newcomer_open", 1);
        c.addProperty("ad_open_screen", 1);
        c.addProperty("wallet_top_ad", 1);
        c.addProperty("invite_url", baseUrl + "web/invite.html");
        c.addProperty("help_active_url", baseUrl + "web/help.html");
        c.addProperty("kefu_url", baseUrl + "web/kefu.html");
        c.addProperty("online_service_url", baseUrl + "web/kefu.html");
        c.addProperty("online_service_numb", "0");
        c.addProperty("vip_exchange_url", baseUrl + "web/vip.html");
        c.addProperty("kefu_email", "support@localhost");

        JsonArray shares = new JsonArray();
        shares.add(share("Watch and earn", "Watch videos and earn coins", baseUrl + "web/invite.html"));
        shares.add(share("Join me", "Get a gift when you join", baseUrl + "web/invite.html"));
        c.add("share_data", shares.get(0).deepCopy());
        c.add("share_data_arr", shares);

        JsonObject update = new JsonObject();
        update.addProperty("title", "");
        update.addProperty("info", "");
        update.addProperty("version", "1.0.0");
        c.add("update", update);

        JsonObject youtube = new JsonObject();
        youtube.addProperty("android_youtube_key", "standin-youtube-key");
        youtube.addProperty("hardcoded_key", "standin-hardcoded-key");
        c.add("youtube_config", youtube);

        // NewUserGiftBean: RewardBean fields plus cash_idr / is_withdraw
        JsonObject gift = new JsonObject();
        gift.addProperty("reward_coin", "10000");
        gift.addProperty("reward_type", "coin");
        gift.addProperty("reward_coupon", 0);
        gift.addProperty("reward_product", 1);
        gift.addProperty("cash_idr", 1000);
        gift.addProperty("is_withdraw", 1);
        c.add("newer_user_gift", gift);

        // CashFormatRule per app language: coins / ratios, shown with the currency sign
        JsonArray rules = new JsonArray();
        rules.add(rule(1, 10000, 2, ".", ",", "$", 0));            // en
        rules.add(rule(2, 10, 0, ",", ".", "\u20ab", 1));          // vi
        rules.add(rule(3, 10, 0, ",", ".", "Rp", 0));              // id
        rules.add(rule(4, 1000, 2, ".", ",", "$", 0));             // es
        rules.add(rule(13, 2000, 2, ",", ".", "R$", 0));           // pt
        rules.add(rule(14, 100, 2, ",", " ", "\u20bd", 1));        // ru
        rules.add(rule(17, 300, 2, ".", ",", "\u0e3f", 0));        // th
        rules.add(rule(22, 200, 2, ".", ",", "\u20b1", 0));        // fil
        rules.add(rule(23, 300, 2, ",", ".", "\u20ba", 0));        // tr
        c.add("money_format_list", rules);
        return c;
    }

    /** A pop-up: page_type opens its target, is_login 0 guests / 1 users / 2 all,
     *  show_frequency 1 once / 2 each start / 3 daily. */
    public static JsonObject activity(int id, int pageType, int isLogin, int showFrequency, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("tj_id", 100 + id);
        a.addProperty("page_type", pageType);
        a.addProperty("is_login", isLogin);
        a.addProperty("show_frequency", showFrequency);
        a.addProperty("url", url);
        a.addProperty("img_url", "");
        a.addProperty("audit_show", 1);
        return a;
    }

    private static JsonObject share(String title, String text, String url) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("text", text);
        s.addProperty("share_url", url);
        return s;
    }

    private static JsonObject rule(int language, int ratios, int decimals, String decimalSeparator,
                                   String thousandsSeparator, String emoji, int location) {
        JsonObject r = new JsonObject();
        r.addProperty("language", language);
        r.addProperty("ratios", ratios);
        r.addProperty("money_decimal", decimals);
        r.addProperty("decimal_separator", decimalSeparator);
        r.addProperty("thousands_separator", thousandsSeparator);
        r.addProperty("money_emoji", emoji);
        r.addProperty("currency_location", location);
        return r;
    }
}
