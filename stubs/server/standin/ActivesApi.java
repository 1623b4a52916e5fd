// Stand-in for the app's backend (not the product's server): the lucky wheel (power draw), the
// scratch cards and the interactive ad. Draws, friends' help and cards are kept per user; the
// coins they pay go to the user's balance (User.coin, as ME_INFO answers it) and coin records.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qr.common.net.Url;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ActivesApi extends Api {
    static final int POWER_OPEN = 3, POWER_CLOSED = 1;
    /** Once opened, the wheel runs this long and gives these draws, the first ones free. */
    static final int WHEEL_MINUTES = 24 * 60, OPEN_DRAWS = 2, OPEN_FREE_DRAWS = 1;
    static final long COMPLETE_COIN = 100000;
    static final int PAGE_SIZE = 10;
    /** A gift bag every GIFT_SPACE scratched cards; a scratched card's coins can be doubled once. */
    static final int GIFT_SPACE = 2, GIFT_COINS = 1000, CARD_PRODUCT = 2;
    static final int INTERACTIVE_COINS = 300;
    static final String INTERACTIVE_AD_KEY = "MONEY_TASK_NEW_201";
    static final int[] ROUND_HOURS = {0, 6, 12, 18};

    /** The wheel: pik, title, coins, chance in percent, type (2 = lucky bag). */
    static final Object[][] SLOTS = {
            {1, "100 coins", 100, 20, 1}, {2, "200 coins", 200, 20, 1}, {3, "500 coins", 500, 15, 1},
            {4, "1000 coins", 1000, 10, 1}, {5, "Lucky bag", 2000, 5, 2}, {6, "50 coins", 50, 10, 1},
            {7, "300 coins", 300, 10, 1}, {8, "20 coins", 20, 10, 1}};
    /** Card kinds: id, title, type, daily cards, coins for 1, 2 and 3 winning pictures. */
    static final Object[][] KINDS = {
            {1, "Gold card", 1, 5, new int[]{100, 300, 5000}},
            {2, "Daily card", 3, 3, new int[]{50, 200, 2000}}};

    private final Random random = new Random();
    private State state;

    /** This area's data in State. */
    public static class Data {
        final Map<Integer, Player> players = new HashMap<>();
        /** Every user's wins at the wheel, oldest first. */
        final List<JsonObject> wins = new ArrayList<>();
        /** reward_cbid of a scratched card's coins -> [uid, coins], until doubled. */
        final Map<String, int[]> doubles = new HashMap<>();
        /** uid -> reward_cbid of the interactive ad handed out and not yet paid. */
        final Map<Integer, String> interactive = new HashMap<>();
        int nextId = 1;

        public Player of(User user) {
            return players.computeIfAbsent(user.uid, uid -> new Player());
        }
    }

    public static class Player {
        public boolean open;
        public long endAt;
        public int draws, freeDraws;
        /** Friends' help rows, oldest first; the last `unreceived` ones have not given draws yet. */
        final List<JsonObject> helps = new ArrayList<>();
        int unreceived;
        final Set<Integer> helpers = new HashSet<>();
        final List<JsonObject> records = new ArrayList<>();

        String day;
        final Map<Integer, Integer> usedToday = new HashMap<>();
        /** Cards handed out: id -> {kind, winning pictures, scratched (0/1)}. */
        public final Map<Integer, int[]> cards = new HashMap<>();
        public int scratched, gifts;
    }

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.route(Url.POWER_DRAW_GET_ACTIVITY_DATA, this::activityData);
        server.route(Url.POWER_DRAW_FIRST_DATA, this::firstData);
        server.route(Url.POWER_DRAW_LOTTERY, this::lottery);
        server.route(Url.POWER_DRAW_GET_USER_HELP, this::userHelpList);
        server.route(Url.POWER_DRAW_RECEIVE_DRAW_NUM, this::receiveDrawNum);
        server.route(Url.POWER_DRAW_USER_HELP, this::userHelp);
        server.route(Url.POWER_DRAW_GET_RECEIVE_RECORD, this::receiveRecord);
        server.route(Url.POWER_DRAW_GET_LOTTERY_RECORD, req -> page(req, player(req).records));
        server.route(Url.POWER_DRAW_GET_HELP_RECORD, req -> page(req, player(req).helps));
        server.route(Url.SCRATCH_CARD_LIST, this::cardList);
        server.route(Url.SCRATCH_CARD_GET_CARD_INFO, this::cardInfo);
        server.route(Url.SCRATCH_CARD_SCRATCH, this::scratch);
        server.route(Url.SCRATCH_CARD_SCRATCH_REWARD_PRODUCT, this::scratchDouble);
        server.route(Url.SCRATCH_CARD_RECEIVE_GIFT_BAG, this::giftBag);
        server.route(Url.TASK_INTERACTIVE_AD, this::interactiveAd);
        server.route(Url.TASK_INTERACTIVE_AD_REWARD, this::interactiveReward);
    }

    private Player player(Req req) {
        return state.actives.of(requireUser(req));
    }

    // ---------------- lucky wheel ----------------

    private Reply activityData(Req req) {
        User user = requireUser(req);
        Player p = state.actives.of(user);
        long diff = Math.max(0, COMPLETE_COIN - coins(user));
        JsonObject o = wheelState(user, p);
        o.addProperty("lottery_num", p.draws);
        o.addProperty("lottery_num_free", p.freeDraws);
        o.addProperty("lottery_num_text", "Draws left: " + p.draws);
        JsonArray roll = new JsonArray();
        for (JsonObject win : latest(state.actives.wins)) {
            roll.add(win.get("nick").getAsString() + " won " + win.get("num").getAsString() + " coins");
        }
        o.add("arr_text_roll", roll);
        JsonArray slots = new JsonArray();
        for (Object[] slot : SLOTS) {
            slots.add(slot(slot));
        }
        o.add("lottery_data", slots);
        o.addProperty("user_coins", user.coin);
        o.addProperty("diff_coins", String.valueOf(diff));
        o.addProperty("diff_coins_text", diff == 0 ? "You can withdraw now" : diff + " coins more to withdraw");
        o.addProperty("coinst_to_cash_text", user.coin + " coins in your wallet");
        JsonObject invite = new JsonObject();
        invite.addProperty("text", "Each friend who helps gives you a draw");
        invite.addProperty("gold_text", "+1 draw");
        o.add("invite_text_arr", invite);
        JsonObject share = new JsonObject();
        share.addProperty("title", "Help me spin the lucky wheel");
        share.addProperty("text", "Open the link and give me a draw");
        share.addProperty("share_url", state.baseUrl + "web/help.html?page_type=16&h=" + user.uid);
        o.add("share_array", share);
        return ok(o);
    }

    // POST: opens the wheel for the user with its first draws (once)
    private Reply firstData(Req req) {
        User user = requireUser(req);
        Player p = state.actives.of(user);
        if (!p.open) {
            p.open = true;
            p.endAt = System.currentTimeMillis() + WHEEL_MINUTES * 60_000L;
            p.draws = OPEN_DRAWS;
            p.freeDraws = OPEN_FREE_DRAWS;
        }
        JsonObject o = wheelState(user, p);
        o.addProperty("coins", user.coin);
        return ok(o);
    }

    private JsonObject wheelState(User user, Player p) {
        JsonObject o = new JsonObject();
        o.addProperty("power_id", p.open ? POWER_OPEN : POWER_CLOSED);
        o.addProperty("login_switch", 0);
        o.addProperty("countdown_time", minutesLeft(p));
        o.addProperty("complete_coin", String.valueOf(COMPLETE_COIN));
        o.addProperty("is_complete", coins(user) >= COMPLETE_COIN ? 1 : 0);
        return o;
    }

    private static int minutesLeft(Player p) {
        long left = p.endAt - System.currentTimeMillis();
        return p.open && left > 0 ? (int) ((left + 59_999) / 60_000) : 0;
    }

    // POST: one spin, paid from the user's draws
    private Reply lottery(Req req) {
        User user = requireUser(req);
        Player p = state.actives.of(user);
        if (!p.open) return fail(4201, "open the lucky wheel first");
        if (minutesLeft(p) <= 0) return fail(4202, "the lucky wheel has ended");
        if (p.draws <= 0) return fail(4203, "no draws left");
        p.draws--;
        if (p.freeDraws > 0) p.freeDraws--;
        int roll = random.nextInt(100);
        Object[] won = SLOTS[SLOTS.length - 1];
        for (Object[] slot : SLOTS) {
            roll -= (int) slot[3];
            if (roll < 0) {
                won = slot;
                break;
            }
        }
        state.addCoins(user, (int) won[2], "Lucky wheel");
        JsonObject record = row(user);
        record.addProperty("num", String.valueOf(won[2]));
        record.addProperty("text", "won " + won[1]);
        record.addProperty("type", (int) won[4]);
        p.records.add(record);
        state.actives.wins.add(record);
        return ok(slot(won));
    }

    private static JsonObject slot(Object[] slot) {
        JsonObject o = new JsonObject();
        o.addProperty("pik", (int) slot[0]);
        o.addProperty("title", (String) slot[1]);
        o.addProperty("reward_coin", String.valueOf(slot[2]));
        o.addProperty("prob", String.valueOf(slot[3]));
        o.addProperty("type", (int) slot[4]);
        return o;
    }

    // GET: friends who helped since the draws were last received
    private Reply userHelpList(Req req) {
        Player p = player(req);
        JsonObject o = new JsonObject();
        o.add("user_list", StandInServer.GSON.toJsonTree(p.helps.subList(p.helps.size() - p.unreceived, p.helps.size())));
        o.addProperty("num", p.unreceived);
        return ok(o);
    }

    // POST: one draw for each of those friends
    private Reply receiveDrawNum(Req req) {
        Player p = player(req);
        if (p.unreceived == 0) return fail(4204, "no draws to receive");
        p.draws += p.unreceived;
        p.freeDraws += p.unreceived;
        p.unreceived = 0;
        return ok(null);
    }

    // POST h: the user helps the friend whose link (h = the friend's uid) opened the app
    private Reply userHelp(Req req) {
        User user = requireUser(req);
        User friend = state.user(req.integer("h", 0));
        if (friend == null) return fail(4205, "invalid help link");
        if (friend.uid == user.uid) return fail(4206, "you cannot help yourself");
        Player fp = state.actives.of(friend);
        if (minutesLeft(fp) <= 0) return fail(4207, "your friend's lucky wheel is not running");
        if (!fp.helpers.add(user.uid)) return fail(4208, "you have already helped this friend");
        JsonObject help = row(user);
        help.addProperty("num", "1");
        fp.helps.add(help);
        fp.unreceived++;
        JsonObject o = new JsonObject();
        o.addProperty("is_show", true);
        o.addProperty("code", OK);
        o.addProperty("avatar", friend.avatar);
        return ok(o);
    }

    // GET: the latest wins of all users
    private Reply receiveRecord(Req req) {
        requireUser(req);
        JsonObject o = new JsonObject();
        o.add("user_list_total", StandInServer.GSON.toJsonTree(latest(state.actives.wins)));
        return ok(o);
    }

    private JsonObject row(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", state.actives.nextId++);
        o.addProperty("uid", user.uid);
        o.addProperty("nick", user.nickname);
        o.addProperty("avatar", user.avatar);
        o.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        return o;
    }

    private static List<JsonObject> latest(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows.subList(Math.max(0, rows.size() - 20), rows.size()));
        Collections.reverse(list);
        return list;
    }

    // GET page (from 1): newest first, PAGE_SIZE rows, as RecordData
    private static Reply page(Req req, List<JsonObject> rows) {
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        int from = Math.min(newest.size(), (Math.max(1, req.integer("page", 1)) - 1) * PAGE_SIZE);
        JsonObject o = new JsonObject();
        o.add("record", StandInServer.GSON.toJsonTree(newest.subList(from, Math.min(newest.size(), from + PAGE_SIZE))));
        return ok(o);
    }

    // ---------------- scratch cards ----------------

    private Reply cardList(Req req) {
        Player p = today(player(req));
        JsonArray list = new JsonArray();
        int total = 0, used = 0;
        for (Object[] kind : KINDS) {
            int[] prizes = (int[]) kind[4];
            int userNum = p.usedToday.getOrDefault((int) kind[0], 0);
            JsonObject card = new JsonObject();
            card.addProperty("id", (int) kind[0]);
            card.addProperty("title", (String) kind[1]);
            card.addProperty("type", (int) kind[2]);
            card.addProperty("img_url", "");
            card.addProperty("card_num", (int) kind[3]);
            card.addProperty("user_num", userNum);
            card.addProperty("user_num_the", userNum);
            card.addProperty("user_num_text", userNum + "/" + kind[3]);
            card.addProperty("cash", String.valueOf(prizes[prizes.length - 1]));
            card.addProperty("cash_text", String.valueOf(prizes[prizes.length - 1]));
            list.add(card);
            total += (int) kind[3];
            used += userNum;
        }
        JsonArray rounds = new JsonArray();
        String current = "";
        for (int hour : ROUND_HOURS) {
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, hour);
            at.set(Calendar.MINUTE, 0);
            at.set(Calendar.SECOND, 0);
            long seconds = (at.getTimeInMillis() - System.currentTimeMillis()) / 1000;
            String time = String.format(Locale.US, "%02d:00", hour);
            if (seconds <= 0) current = time;
            JsonObject round = new JsonObject();
            round.addProperty("time", time);
            round.addProperty("countdown_time", seconds);
            rounds.add(round);
        }
        JsonObject o = new JsonObject();
        o.addProperty("curr_card_time", current);
        o.add("send_card_time_down_list", rounds);
        o.add("list_card", list);
        o.addProperty("total_card_num", total);
        o.addProperty("user_card_num", used);
        o.addProperty("total_user_card_num", p.scratched);
        o.addProperty("gift_space_count", GIFT_SPACE);
        return ok(o);
    }

    // GET id (a card kind): the user's card of that kind, its winning pictures drawn now
    private Reply cardInfo(Req req) {
        Player p = today(player(req));
        Object[] kind = kind(req.integer("id", 0));
        if (kind == null) return fail(4300, "no such card");
        if (p.usedToday.getOrDefault((int) kind[0], 0) >= (int) kind[3]) {
            return fail(4301, "no more cards of this kind today");
        }
        int id = 0;
        for (Map.Entry<Integer, int[]> card : p.cards.entrySet()) {
            if (card.getValue()[0] == (int) kind[0] && card.getValue()[2] == 0) id = card.getKey();
        }
        if (id == 0) {
            int roll = random.nextInt(100);
            id = state.actives.nextId++;
            p.cards.put(id, new int[]{(int) kind[0], roll < 70 ? 1 : roll < 95 ? 2 : 3, 0});
        }
        int[] prizes = (int[]) kind[4];
        JsonArray prob = new JsonArray();
        for (int i = 0; i < prizes.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("pik", i + 1);
            item.addProperty("coins", String.valueOf(prizes[i]));
            prob.add(item);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("card_id", (int) kind[0]);
        info.addProperty("card_type", 1);
        info.addProperty("status", 1);
        info.addProperty("winn_num", p.cards.get(id)[1]);
        info.addProperty("cash_text", String.valueOf(prizes[prizes.length - 1]));
        JsonObject o = new JsonObject();
        o.add("prob_item", prob);
        o.add("card_info", info);
        return ok(o);
    }

    // POST id (a card): pays the card once
    private Reply scratch(Req req) {
        User user = requireUser(req);
        Player p = today(state.actives.of(user));
        int[] card = p.cards.get(req.integer("id", 0));
        if (card == null) return fail(4300, "no such card");
        if (card[2] == 1) return fail(4302, "this card is already scratched");
        card[2] = 1;
        p.usedToday.merge(card[0], 1, Integer::sum);
        p.scratched++;
        int coins = ((int[]) kind(card[0])[4])[card[1] - 1];
        state.addCoins(user, coins, "Scratch card");
        String cbid = "sc" + state.actives.nextId++;
        state.actives.doubles.put(cbid, new int[]{user.uid, coins});
        JsonObject o = reward(coins, CARD_PRODUCT);
        o.addProperty("reward_cbid", cbid);
        o.addProperty("winn_num", card[1]);
        o.addProperty("gift_space_count", GIFT_SPACE);
        o.addProperty("total_user_card_num", p.scratched);
        return ok(o);
    }

    // POST reward_cbid: a scratched card's coins once more
    private Reply scratchDouble(Req req) {
        User user = requireUser(req);
        int[] pending = state.actives.doubles.get(req.str("reward_cbid", ""));
        if (pending == null || pending[0] != user.uid) return fail(4303, "this reward cannot be doubled");
        state.actives.doubles.remove(req.str("reward_cbid", ""));
        state.addCoins(user, pending[1] * (CARD_PRODUCT - 1), "Scratch card doubled");
        return ok(reward(pending[1] * CARD_PRODUCT, 1));
    }

    // POST: a gift bag for every GIFT_SPACE cards scratched
    private Reply giftBag(Req req) {
        User user = requireUser(req);
        Player p = state.actives.of(user);
        if (p.scratched / GIFT_SPACE <= p.gifts) return fail(4304, "no gift bag to receive");
        p.gifts++;
        state.addCoins(user, GIFT_COINS, "Gift bag");
        return ok(reward(GIFT_COINS, 1));
    }

    private static Player today(Player p) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!day.equals(p.day)) {
            p.day = day;
            p.usedToday.clear();
        }
        return p;
    }

    private static Object[] kind(int id) {
        for (Object[] kind : KINDS) {
            if ((int) kind[0] == id) return kind;
        }
        return null;
    }

    // ---------------- interactive ad ----------------

    // GET: the ad to watch and the coins it pays; the same one until it is paid
    private Reply interactiveAd(Req req) {
        User user = requireUser(req);
        String cbid = state.actives.interactive.computeIfAbsent(user.uid, uid -> "ia" + state.actives.nextId++);
        JsonObject o = reward(INTERACTIVE_COINS, 1);
        o.addProperty("task_id", "interactive_ad");
        o.addProperty("reward_cbid", cbid);
        o.addProperty("ad_key", INTERACTIVE_AD_KEY);
        return ok(o);
    }

    // POST task_id, reward_cbid: pays the ad handed out
    private Reply interactiveReward(Req req) {
        User user = requireUser(req);
        String cbid = req.str("reward_cbid", "");
        if (!cbid.equals(state.actives.interactive.get(user.uid))) return fail(4305, "no interactive ad to reward");
        state.actives.interactive.remove(user.uid);
        state.addCoins(user, INTERACTIVE_COINS, "Interactive ad");
        JsonObject o = reward(INTERACTIVE_COINS, 1);
        o.addProperty("task_id", req.str("task_id", ""));
        return ok(o);
    }

    // ---------------- coins ----------------

    private static JsonObject reward(int coins, int product) {
        JsonObject o = new JsonObject();
        o.addProperty("reward_coin", String.valueOf(coins));
        o.addProperty("reward_type", "coin");
        o.addProperty("reward_product", product);
        return o;
    }

    private static long coins(User user) {
        return new BigDecimal(user.coin).longValue();
    }
}
