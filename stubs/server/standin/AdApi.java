// Stand-in for the app's backend (not the product's server): the ad endpoints. The ad pool of the
// user's layer, the plaque (paid interstitial) configs, the daily plaque's start and reward, the
// plaque reward, and the ad reports the app sends. Its data is State.ads.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qr.common.net.Url;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AdApi extends Api {
    private State state;

    /** The ad data of State. */
    public static class Data {
        /** Layer -> ad key -> the networks' ad units in order: [{"code", "winner"}]. */
        public final Map<String, JsonObject> pools = new LinkedHashMap<>();
        /** The answer of Url.SYSTEM_GET_PLAQUE_CONFIG (PlaqueConfigInfo's JSON names). */
        public JsonObject plaqueConfig = defaultPlaqueConfig();
        /** Forced plaque: occasion -> it shows every Nth time the user reaches it. */
        public final Map<String, Integer> forcedIntervals = new HashMap<>();
        public String forcedAdKey = "TASK_INTERSTITIAL_AWARD";

        final Map<String, Integer> forcedCounts = new HashMap<>();
        /** Daily plaques started and not yet rewarded: gr_cbid -> "uid:task_id". */
        final Map<String, String> dailyStarted = new HashMap<>();
        /** Daily plaque coins paid: "uid:date" -> coins. */
        final Map<String, Integer> dailyPaid = new HashMap<>();
        final Set<String> plaquesPaid = new HashSet<>();

        Data() {
            pools.put("default", defaultPool());
            forcedIntervals.put("award", 2);
        }
    }

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.route(Url.SYSTEM_ADS_109, this::adPool);
        server.route(Url.REPORT_AD, this::report);
        server.route(Url.SYSTEM_GET_PLAQUE_CONFIG, req -> ok(state.ads.plaqueConfig));
        server.route(Url.SYSTEM_GET_MANDATORY_PLAQUE_CONFIG, this::mandatoryPlaque);
        server.route(Url.GET_REWARD_PLAQUE, this::plaqueReward);
        server.route(Url.DAILY_PLAQUE_START, this::dailyStart);
        server.route(Url.GET_REWARD_DAILY_PLAQUE, this::dailyReward);
    }

    // GET: the pool of the user's layer; "default" without a user or for an unknown layer
    private Reply adPool(Req req) {
        String layer = req.user != null && state.ads.pools.containsKey(req.user.user_layey) ? req.user.user_layey : "default";
        JsonObject data = new JsonObject();
        data.addProperty("layer", layer);
        data.add("pool", state.ads.pools.get(layer));
        return ok(data);
    }

    // POST ad_key, layer, code, position: taken (the request log keeps it)
    private Reply report(Req req) {
        return ok(null);
    }

    // GET type: whether this time of the occasion shows the forced plaque, and its ad key
    private Reply mandatoryPlaque(Req req) {
        String type = req.str("type", "");
        int interval = state.ads.forcedIntervals.getOrDefault(type, 0);
        int count = state.ads.forcedCounts.merge((req.user == null ? 0 : req.user.uid) + ":" + type, 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("is_show", interval > 0 && count % interval == 0 ? 1 : 0);
        data.addProperty("ad_key", state.ads.forcedAdKey);
        return ok(data);
    }

    // POST task_id, gr_cbid of the reward that asked for the plaque: pays the plaque once
    private Reply plaqueReward(Req req) {
        User user = requireUser(req);
        String grCbid = req.str("gr_cbid", "");
        if (grCbid.isEmpty() || !state.ads.plaquesPaid.add(grCbid)) return fail(4101, "plaque reward already received");
        int coins = state.ads.plaqueConfig.getAsJsonObject("reward").get("max").getAsInt();
        return ok(pay(user, req.str("task_id", ""), grCbid, coins));
    }

    // POST task_id: an open daily task, while today's daily total is not reached
    private Reply dailyStart(Req req) {
        User user = requireUser(req);
        String taskId = req.str("task_id", "");
        if (!dailyTaskOpen(taskId)) return fail(4102, "daily plaque task is closed");
        if (dailyLeft(user) <= 0) return fail(4103, "daily plaque limit reached");
        String grCbid = UUID.randomUUID().toString();
        state.ads.dailyStarted.put(grCbid, user.uid + ":" + taskId);
        JsonObject data = new JsonObject();
        data.addProperty("gr_cbid", grCbid);
        return ok(data);
    }

    // POST task_id, gr_cbid of the started daily plaque: pays the per-plaque maximum, within the day's
    private Reply dailyReward(Req req) {
        User user = requireUser(req);
        String taskId = req.str("task_id", "");
        String grCbid = req.str("gr_cbid", "");
        if (!(user.uid + ":" + taskId).equals(state.ads.dailyStarted.remove(grCbid))) {
            return fail(4104, "daily plaque not started");
        }
        int coins = Math.min(state.ads.plaqueConfig.getAsJsonObject("reward").get("max").getAsInt(), dailyLeft(user));
        state.ads.dailyPaid.merge(user.uid + ":" + LocalDate.now(), coins, Integer::sum);
        return ok(pay(user, taskId, grCbid, coins));
    }

    private boolean dailyTaskOpen(String taskId) {
        JsonObject daily = state.ads.plaqueConfig.getAsJsonObject("daily");
        for (String page : daily.keySet()) {
            JsonObject task = daily.getAsJsonObject(page);
            if (task.get("task_id").getAsString().equals(taskId)) {
                return task.get("status").getAsInt() == 1 && task.get("interval_num").getAsInt() > 0;
            }
        }
        return false;
    }

    private int dailyLeft(User user) {
        int max = state.ads.plaqueConfig.getAsJsonObject("daily_reward").get("max").getAsInt();
        return max - state.ads.dailyPaid.getOrDefault(user.uid + ":" + LocalDate.now(), 0);
    }

    /** Adds the coins to the user and the coin records; the app's RewardBean. */
    private JsonObject pay(User user, String taskId, String grCbid, int coins) {
        state.addCoins(user, coins, "Ad reward");
        JsonObject reward = new JsonObject();
        reward.addProperty("reward_coin", String.valueOf(coins));
        reward.addProperty("reward_type", "coin");
        reward.addProperty("task_id", taskId);
        reward.addProperty("gr_cbid", grCbid);
        reward.addProperty("uid", user.uid);
        return reward;
    }

    /** Networks (winner): 1 Facebook, 2/5 Google, 4 Pangle, 8 Mintegral ("placement,unit"), 9 AppLovin. */
    private static JsonObject defaultPool() {
        JsonObject pool = new JsonObject();
        unit(pool, "MONEY_TYJL_VIDEO_201", 4, "csj-reward-video");
        unit(pool, "MONEY_TASK_NEW_201", 8, "mb-reward-placement,mb-reward-unit");
        unit(pool, "SICK_VIDEO", 9, "max-rewarded");
        unit(pool, "MONEY_JLFC_XXL_201", 2, "admob-native-reward-dialog");
        unit(pool, "MONEY_ZL_LQJLFC", 1, "fb-native-help");
        unit(pool, "INDEX_VIDEO_NATIVE", 9, "max-native-feed");
        unit(pool, "CATEGORY_VIDEO_NATIVE", 2, "admob-native-category");
        unit(pool, "TAG_VIDEO_NATIVE", 1, "fb-native-tag");
        unit(pool, "TXJ_JLFC", 2, "admob-native-coupon-dialog");
        unit(pool, "PAGE_AERN_BANNER", 8, "mb-banner-placement,mb-banner-unit");
        unit(pool, "PAGE_INPUTCODE_BANNER_FLEX", 5, "admob-collapsible-banner");
        unit(pool, "APP_OPEN_SCREEN", 2, "admob-app-open");
        unit(pool, "TXCG_CYSQP", 9, "max-interstitial");
        unit(pool, "SICK_INTERSTITIAL", 4, "csj-interstitial");
        unit(pool, "WEB_BANNER", 2, "admob-native-banner-web");
        for (String key : new String[]{"TASK_INTERSTITIAL_AWARD", "TASK_INTERSTITIAL_DAILY",
                "TASK_INTERSTITIAL_CHECKIN_FIRST", "TASK_INTERSTITIAL_NOTIFICATION",
                "TASK_INTERSTITIAL_INPUTCODE", "TASK_INTERSTITIAL_NEWUSER"}) {
            unit(pool, key, 1, "fb-interstitial-" + key.toLowerCase());
        }
        return pool;
    }

    public static void unit(JsonObject pool, String adKey, int winner, String code) {
        if (!pool.has(adKey)) pool.add(adKey, new JsonArray());
        JsonObject unit = new JsonObject();
        unit.addProperty("code", code);
        unit.addProperty("winner", winner);
        pool.getAsJsonArray(adKey).add(unit);
    }

    private static JsonObject defaultPlaqueConfig() {
        JsonObject daily = new JsonObject();
        daily.add("video_info", task("daily_video_info", 3));
        daily.add("welfare", task("daily_welfare", 1));
        daily.add("sign", task("daily_sign", 1));
        JsonObject c = new JsonObject();
        c.add("daily", daily);
        c.add("reward", range(50, 200));
        c.add("daily_reward", range(0, 1000));
        c.addProperty("daily_time", "");
        c.addProperty("tips", "");
        c.addProperty("btn_text", "");
        return c;
    }

    private static JsonObject task(String taskId, int intervalNum) {
        JsonObject t = new JsonObject();
        t.addProperty("task_id", taskId);
        t.addProperty("interval_num", intervalNum);
        t.addProperty("status", 1);
        return t;
    }

    private static JsonObject range(int min, int max) {
        JsonObject r = new JsonObject();
        r.addProperty("min", min);
        r.addProperty("max", max);
        r.addProperty("tips", "");
        return r;
    }
}
