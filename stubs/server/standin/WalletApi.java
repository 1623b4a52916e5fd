// Stand-in for the app's backend (not the product's server): the earn area's endpoints. Each user
// has a wallet here (chests, task progress, sign days, started tasks and rewards that may still be
// doubled); every reward is added to the User's coin (and coupon) balance that ME_INFO reports,
// its coins to the coin records.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qr.common.net.Url;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class WalletApi extends Api {
    /** The task ids: two video tasks, the daily sign-in task, the chest task, the app trial. */
    public static final String TASK_VIDEO = "101", TASK_LIMITED = "102", TASK_SIGN = "103",
            TASK_CHESTS = "104", TASK_DOWNLOAD = "105";
    /** The task ids of the sign reward and of a chest's reward (they are doubled by task id). */
    public static final String SIGN = "100", CHEST = "200";
    /** The coins of the days of a 7-day sign cycle; day 7 is a gift. */
    public static final int[] SIGN_COINS = {100, 150, 200, 250, 300, 350, 500};
    static final int PRODUCT = 2;

    private State state;

    /** The wallets, by uid. */
    public static class Data {
        final Map<Integer, Wallet> wallets = new HashMap<>();

        public Wallet of(int uid) {
            return wallets.computeIfAbsent(uid, k -> new Wallet());
        }
    }

    public static class Wallet {
        public int chests;
        /** The float on the wallet page is a picture alone: no button text, no countdown. */
        public volatile boolean plainFloat;
        public int chestPv;
        /** The days signed, and per day the tasks done (count) and claimed. */
        public final TreeSet<LocalDate> signDays = new TreeSet<>();
        final Map<String, Integer> done = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        LocalDate day;
        /** gr_cbid -> task id, and reward_cbid -> reward not yet doubled. */
        final Map<String, String> starts = new HashMap<>();
        final Map<String, Reward> rewards = new HashMap<>();

        /** The day's counts start again on a new day (the app trial is done once). */
        void today() {
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                done.keySet().retainAll(Set.of(TASK_DOWNLOAD));
                claimed.retainAll(Set.of(TASK_DOWNLOAD));
            }
        }

        public int done(String task) {
            today();
            return done.getOrDefault(task, 0);
        }

        boolean signedToday() {
            return signDays.contains(LocalDate.now());
        }

        /** Consecutive days signed up to today (or up to yesterday when today is not signed). */
        int streak() {
            int n = 0;
            LocalDate d = signedToday() ? LocalDate.now() : LocalDate.now().minusDays(1);
            while (signDays.contains(d.minusDays(n))) n++;
            return n;
        }

        /** Days of the current 7-day cycle signed. */
        int cycleDone() {
            int s = streak();
            return signedToday() ? (s - 1) % 7 + 1 : s % 7;
        }
    }

    static class Reward {
        String task;
        long coin;
        int coupon;
        String type = "coin";

        /** Its name in the coin records. */
        String title() {
            return SIGN.equals(task) ? "Sign-in" : CHEST.equals(task) ? "Chest" : "Task " + task;
        }
    }

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.route(Url.USER_WALLET_SETTING, this::walletSetting);
        server.route(Url.USER_GET_SLIDE_WALLET, this::slideWallet);
        server.route(Url.TASK_START_SHOW, this::startShow);
        server.route(Url.TASK_GET_REWARD, this::getReward);
        server.route(Url.DOWNLOAD_REWARD, this::getReward);
        server.route(Url.TASK_REWARD_PRODUCT, this::rewardProduct);
        server.route(Url.CHEST_PVUV, this::chestPvUv);
        server.route(Url.USER_GET_CHEST_REWARDS, this::openChest);
        server.route(Url.USER_RECEIVE_CHEST, this::receiveChest);
        server.route(Url.SIGN_DATA, this::signData);
        server.route(Url.USER_SIGN, this::sign);
    }

    private Wallet wallet(User user) {
        return state.wallet.of(user.uid);
    }

    /** The wallet page: sign row, box grid, banner grid and task list, in that order. */
    private Reply walletSetting(Req req) {
        User user = requireUser(req);
        Wallet w = wallet(user);
        JsonArray roots = new JsonArray();

        JsonObject sign = new JsonObject();
        int next = SIGN_COINS[w.signedToday() ? w.cycleDone() % 7 : w.cycleDone()];
        sign.addProperty("sign_text", w.signedToday() ? "Come back tomorrow for " + next + " coins"
                : "Sign in today for " + next + " coins");
        sign.addProperty("reward_coins", next);
        sign.addProperty("sign_day", w.cycleDone() + "/7");
        sign.addProperty("total_day", w.signDays.size());
        JsonObject signRoot = root(4, null);
        signRoot.add("sign_data", sign);
        roots.add(signRoot);

        JsonArray boxes = new JsonArray();
        JsonObject chest = new JsonObject();
        chest.addProperty("type", 2);
        chest.addProperty("btn_text", "Open");
        chest.addProperty("badge_num", w.chests);
        boxes.add(chest);
        JsonObject trial = new JsonObject();
        trial.addProperty("type", 1);
        trial.addProperty("btn_text", "Try");
        trial.add("task", task(user, TASK_DOWNLOAD));
        boxes.add(trial);
        roots.add(root(1, boxes));

        JsonArray banners = new JsonArray();
        banners.add(slide(1, "Lucky wheel", 16, 0));
        banners.add(slide(2, "Scratch card", 17, 0));
        roots.add(root(3, banners));

        JsonArray tasks = new JsonArray();
        for (String id : new String[]{TASK_VIDEO, TASK_LIMITED, TASK_SIGN, TASK_CHESTS, TASK_DOWNLOAD}) {
            tasks.add(task(user, id));
        }
        roots.add(root(2, tasks));
        return ok(record(roots));
    }

    // The float on the wallet page, open until midnight
    private Reply slideWallet(Req req) {
        Wallet w = wallet(requireUser(req));
        JsonArray slides = new JsonArray();
        JsonObject slide = slide(3, "Lucky wheel", 16, w.plainFloat ? 0 : secondsToMidnight());
        if (w.plainFloat) slide.remove("btn_text");
        slides.add(slide);
        return ok(record(slides));
    }

    private static JsonObject record(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("record", list);
        return data;
    }

    /** WalletRootInfo: list is sent as a JSON string, as the app reads it. */
    private static JsonObject root(int type, JsonArray list) {
        JsonObject root = new JsonObject();
        root.addProperty("type", type);
        if (list != null) root.addProperty("list", list.toString());
        return root;
    }

    private static JsonObject slide(int id, String title, int pageType, long downTime) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("title", title);
        s.addProperty("page_type", pageType);
        s.addProperty("audit_show", 1);
        s.addProperty("down_time", downTime);
        s.addProperty("btn_text", "Go");
        s.addProperty("btn_color", "#FF9800");
        s.addProperty("btn_text_color", "#FFFFFF");
        return s;
    }

    private static int secondsToMidnight() {
        LocalDateTime now = LocalDateTime.now();
        return (int) Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds();
    }

    /** WelfareTaskInfo of the task for this user: its state (finished) decides its button. */
    private JsonObject task(User user, String id) {
        Wallet w = wallet(user);
        JsonObject t = new JsonObject();
        t.addProperty("task_id", id);
        t.addProperty("id", Integer.parseInt(id));
        t.addProperty("type", TASK_DOWNLOAD.equals(id) ? 0 : 3);
        t.addProperty("audit_show", 1);
        t.addProperty("reward_coin", coins(id));
        t.addProperty("reward_text", "+" + coins(id));
        t.addProperty("join_limit_num", limit(id));
        t.addProperty("curr_send_num", Math.min(w.done(id), limit(id)));
        int finished = finished(w, id);
        t.addProperty("finished", finished);
        String go;
        switch (id) {
            case TASK_VIDEO:
                t.addProperty("title", "Watch a video");
                t.addProperty("desc", "Watch a short ad video");
                t.addProperty("page_type", 7);
                t.addProperty("down_time", 30); // wait after each video
                go = "Watch";
                break;
            case TASK_LIMITED:
                t.addProperty("title", "Limited-time bonus");
                t.addProperty("desc", "Watch one video before the day ends");
                t.addProperty("page_type", 7);
                t.addProperty("down_time", secondsToMidnight());
                t.addProperty("down_time_text", "Ends in");
                go = "Watch";
                break;
            case TASK_SIGN:
                t.addProperty("title", "Daily sign-in");
                t.addProperty("desc", "Sign in on the sign-in page");
                t.addProperty("page_type", 10);
                go = "Sign in";
                break;
            case TASK_CHESTS:
                t.addProperty("title", "Open 3 chests");
                t.addProperty("desc", "Watch videos to fill chests");
                t.addProperty("page_type", 1);
                go = "Go";
                break;
            default:
                t.addProperty("title", "Try an app");
                t.addProperty("desc", "Open the app page and come back");
                t.addProperty("page_type", 11);
                t.addProperty("task_link", state.baseUrl + "web/app.html");
                t.addProperty("reward_coupon", 1);
                t.addProperty("reward_coupon_text", "+1 coupon");
                go = "Try";
        }
        t.addProperty("btn_text", finished == 1 ? "Done" : finished == 2 ? "Claim" : go);
        return t;
    }

    static int coins(String id) {
        switch (id) {
            case TASK_VIDEO: return 100;
            case TASK_LIMITED: return 300;
            case TASK_SIGN: return 50;
            case TASK_CHESTS: return 200;
            case TASK_DOWNLOAD: return 500;
            default: return -1;
        }
    }

    static int limit(String id) {
        return TASK_VIDEO.equals(id) ? 5 : TASK_CHESTS.equals(id) ? 3 : 1;
    }

    /** 0 to do, 2 done and waiting to be claimed, 1 finished. */
    static int finished(Wallet w, String id) {
        if (w.claimed.contains(id) || (w.done(id) >= limit(id) && !TASK_CHESTS.equals(id))) return 1;
        boolean ready = TASK_SIGN.equals(id) ? w.signedToday() : TASK_CHESTS.equals(id) && w.done(id) >= 3;
        return ready ? 2 : 0;
    }

    // POST/GET task_id: starts a task that is not finished
    private Reply startShow(Req req) {
        Wallet w = wallet(requireUser(req));
        String id = req.str("task_id", "");
        if (coins(id) < 0) return fail(404, "no such task");
        if (finished(w, id) == 1) return fail(10010, "This task is finished");
        String cbid = UUID.randomUUID().toString();
        w.starts.put(cbid, id);
        JsonObject data = new JsonObject();
        data.addProperty("gr_cbid", cbid);
        return ok(data);
    }

    // POST/GET task_id, gr_cbid (TASK_GET_REWARD; DOWNLOAD_REWARD for the app trial)
    private Reply getReward(Req req) {
        User user = requireUser(req);
        Wallet w = wallet(user);
        String id = req.str("task_id", "");
        if (!id.equals(w.starts.remove(req.str("gr_cbid", "")))) return fail(10011, "Start the task first");
        if (TASK_DOWNLOAD.equals(id) != req.path.endsWith("/download_reward")) return fail(10012, "Wrong task");
        int finished = finished(w, id);
        boolean waits = TASK_SIGN.equals(id) || TASK_CHESTS.equals(id);
        if (finished == 1 || waits && finished != 2) return fail(10013, "Nothing to claim yet");
        if (waits) {
            w.claimed.add(id);
        } else {
            w.done.merge(id, 1, Integer::sum);
        }
        Reward r = new Reward();
        r.task = id;
        r.coin = coins(id);
        r.coupon = TASK_DOWNLOAD.equals(id) ? 1 : 0;
        JsonObject bean = grant(user, r);
        bean.addProperty("gr_cbid", req.str("gr_cbid", ""));
        return ok(bean);
    }

    /** Adds the reward to the user's balances; the answer (RewardBean) may be doubled once. */
    private JsonObject grant(User user, Reward r) {
        state.addCoins(user, r.coin, r.title());
        user.cash_coupon_balance += r.coupon;
        String cbid = UUID.randomUUID().toString();
        wallet(user).rewards.put(cbid, r);
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", user.uid);
        bean.addProperty("task_id", r.task);
        bean.addProperty("reward_cbid", cbid);
        bean.addProperty("reward_type", r.type);
        bean.addProperty("reward_coin", String.valueOf(r.coin));
        bean.addProperty("reward_coupon", r.coupon);
        bean.addProperty("reward_product", PRODUCT);
        return bean;
    }

    // POST task_id, reward_cbid: adds the reward again (x PRODUCT in all); the answer is the total,
    // and it cannot be doubled again
    private Reply rewardProduct(Req req) {
        User user = requireUser(req);
        Wallet w = wallet(user);
        Reward r = w.rewards.get(req.str("reward_cbid", ""));
        if (r == null || !r.task.equals(req.str("task_id", ""))) return fail(10014, "This reward cannot be doubled");
        w.rewards.remove(req.str("reward_cbid", ""));
        state.addCoins(user, r.coin * (PRODUCT - 1), r.title() + " doubled");
        user.cash_coupon_balance += r.coupon * (PRODUCT - 1);
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", user.uid);
        bean.addProperty("task_id", r.task);
        bean.addProperty("reward_type", r.type);
        bean.addProperty("reward_coin", String.valueOf(r.coin * PRODUCT));
        bean.addProperty("reward_coupon", r.coupon * PRODUCT);
        bean.addProperty("reward_product", 1);
        // the praise prompt follows a doubled sign reward on even days
        bean.addProperty("showPraise", SIGN.equals(r.task) && w.streak() % 2 == 0 ? 1 : 0);
        return ok(bean);
    }

    private Reply chestPvUv(Req req) {
        wallet(requireUser(req)).chestPv++;
        return ok(null);
    }

    // POST type: opens one of the user's chests
    private Reply openChest(Req req) {
        User user = requireUser(req);
        Wallet w = wallet(user);
        if (w.chests <= 0) return fail(10020, "No chest to open");
        w.chests--;
        w.done.merge(TASK_CHESTS, 1, Integer::sum);
        Reward r = new Reward();
        r.task = CHEST;
        r.coin = 50 + 10L * (w.done(TASK_CHESTS) % 5);
        JsonObject bean = grant(user, r);
        bean.addProperty("product_space_count", 2);
        bean.addProperty("whether_pop", w.done(TASK_CHESTS) % 3 == 0 ? 1 : 0);
        bean.addProperty("ad_key", "TASK_INTERSTITIAL_NOTIFICATION");
        bean.addProperty("ad_type", 2);
        bean.addProperty("ad_interval", 2);
        return ok(bean);
    }

    // POST: a filled gold box gives the user a chest
    private Reply receiveChest(Req req) {
        Wallet w = wallet(requireUser(req));
        w.chests++;
        JsonObject data = new JsonObject();
        data.addProperty("chest_num", w.chests);
        return ok(data);
    }

    /** SignPanelBean: the 7 days of the cycle, today's among them. */
    private Reply signData(Req req) {
        Wallet w = wallet(requireUser(req));
        int done = w.cycleDone();
        int today = w.signedToday() ? done : done + 1;
        JsonArray days = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("day", "Day " + i);
            d.addProperty("coin", String.valueOf(SIGN_COINS[i - 1]));
            d.addProperty("is_sign", i <= done ? 1 : 0);
            d.addProperty("is_finish", i <= done ? 1 : 0);
            d.addProperty("is_gift", i == 7 ? 1 : 0);
            d.addProperty("isCheck", i == today);
            d.addProperty("date", LocalDate.now().plusDays(i - today).toString());
            days.add(d);
        }
        JsonObject panel = new JsonObject();
        panel.add("sign_data", days);
        panel.addProperty("today_is_sign", w.signedToday() ? 1 : 0);
        int coins = SIGN_COINS[(today - 1) % 7];
        panel.addProperty("sign_text", w.signedToday() ? "Signed in " + w.streak() + " days in a row"
                : "Sign in today for " + coins + " coins");
        panel.addProperty("reward_coins", w.signedToday() ? "" : String.valueOf(coins));
        panel.addProperty("sign_text_sub", "Sign in 7 days in a row for a gift");
        panel.addProperty("task_id", Integer.parseInt(SIGN));
        return ok(panel);
    }

    // GET: signs today once
    private Reply sign(Req req) {
        User user = requireUser(req);
        Wallet w = wallet(user);
        if (w.signedToday()) return fail(10030, "You have already signed in today");
        w.signDays.add(LocalDate.now());
        user.is_sign = 1;
        int day = w.cycleDone();
        Reward r = new Reward();
        r.task = SIGN;
        r.coin = SIGN_COINS[day - 1];
        JsonObject bean = grant(user, r);
        bean.addProperty("is_sign", 1);
        bean.addProperty("is_gift", day == 7 ? 1 : 0);
        bean.addProperty("sign_day", w.streak());
        bean.addProperty("sign_all_day", w.signDays.size());
        bean.addProperty("video_coins", r.coin);
        bean.addProperty("sign_text", day == 7 ? "A gift for 7 days in a row" : "Day " + day + " signed");
        return ok(bean);
    }
}
