// Stand-in for the app's backend (not the product's server): the withdraw endpoints. The options
// are fixed; whether a user may take one is computed from the user's coins (the balance Url.ME_INFO
// answers) and conditions. A withdrawal takes its coins and is kept in State with the user's
// saved accounts and coin gains, which the record pages list.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qr.common.net.Url;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WithdrawApi extends Api {
    static final int PAGE_SIZE = 20;
    static final String[] STATUS_TEXT = {"Pending", "Processing", "Paid", "Failed"};

    /** The ways to withdraw (WithdrawTabBean): payment type, name, options, and for phone bills the operators. */
    static final Tab[] TABS = {
            new Tab(3, "E-wallet", false, new Option(101, "1", 10000, false),
                    new Option(102, "5", 50000, true), new Option(103, "10", 100000, true)),
            new Tab(6, "Phone bill", true, new Option(201, "1", 10000, false), new Option(202, "5", 50000, true)),
    };

    private State state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.route(Url.USER_GOLD_WITHDRAWAL, this::page);
        server.route(Url.USER_APPLY_WITHDRAWAL1, this::apply);
        server.route(Url.USER_GET_WITHDRAWAL_AD, this::ad);
        server.route(Url.ME_COIN_TOTAL, this::coinTotal);
        server.route(Url.ACCOUNT_LOG, this::accountLog);
    }

    // WithdrawRootBean: balances and, per tab, the options as this user may take them
    private Reply page(Req req) {
        User user = requireUser(req);
        if (state.failWithdrawPage) return fail(-10000, "server error");
        JsonArray tabs = new JsonArray();
        for (Tab tab : TABS) {
            JsonObject t = new JsonObject();
            t.addProperty("payment_type", tab.type);
            t.addProperty("name", tab.name);
            t.addProperty("img_url", "");
            JsonArray list = new JsonArray();
            for (Option o : tab.options) list.add(option(user, tab, o));
            t.add("list", list);
            t.add("record", StandInServer.GSON.toJsonTree(state.cashAccount(user.uid, tab.type)));
            JsonArray banks = new JsonArray();
            if (tab.operators) {
                banks.add(operator(1, "Operator A"));
                banks.add(operator(2, "Operator B"));
            }
            t.add("bank_list", banks);
            // the e-wallet's confirm rows: account, name, channel
            JsonArray styles = new JsonArray();
            if (!tab.operators) {
                styles.add(style(1, "Account"));
                styles.add(style(2, "Name"));
                styles.add(style(3, "Channel"));
            }
            t.add("style", styles);
            tabs.add(t);
        }
        JsonObject root = new JsonObject();
        root.add("tab_list", tabs);
        root.addProperty("coins", user.coin);
        root.addProperty("cash_idr_text", String.format(Locale.US, "%.2f", coins(user) / 10000.0));
        root.addProperty("cash_coupon_balance", user.cash_coupon_balance);
        return ok(root);
    }

    // WithdrawItemBean; is_withdraw 0: account disabled, 1: conditions open, 2: too few coins, 3: ok
    private JsonObject option(User user, Tab tab, Option o) {
        JsonObject item = new JsonObject();
        item.addProperty("item_id", o.id);
        item.addProperty("cash", o.cash);
        item.addProperty("title", "Cash " + o.cash);
        item.addProperty("coins", String.valueOf(o.coins));
        item.addProperty("is_operat", tab.operators ? 1 : 0);
        String refusal = refusal(user, o);
        int isWithdraw = refusal == null ? 3 : user.status == 2 ? 0 : o.needsCheckIn && user.is_sign != 1 ? 1 : 2;
        item.addProperty("is_withdraw", isWithdraw);
        if (isWithdraw == 2) item.addProperty("error", refusal);
        JsonArray conditions = new JsonArray();
        if (o.needsCheckIn) {
            // type 3: done today, with its progress; the button opens the sign page (slide type 10)
            JsonObject c = new JsonObject();
            c.addProperty("type", 3);
            c.addProperty("remark", "Check in today");
            c.addProperty("finish", user.is_sign);
            c.addProperty("complete_text", user.is_sign + "/1");
            c.addProperty("btn_text", user.is_sign == 1 ? "" : "Go");
            JsonObject slide = new JsonObject();
            slide.addProperty("page_type", 10);
            c.add("slide", slide);
            conditions.add(c);
        }
        item.add("error_list", conditions);
        return item;
    }

    /** Why the user may not take the option now; null when they may. */
    private static String refusal(User user, Option o) {
        if (user.status == 2) return "This account cannot withdraw";
        if (o.needsCheckIn && user.is_sign != 1) return "Complete the conditions first";
        if (coins(user) < o.coins) return "Not enough coins: " + o.coins + " needed";
        return null;
    }

    // POST item_id, cash, type, email, payee, bank_str, payee_document_id -> WithdrawResult
    private Reply apply(Req req) {
        User user = requireUser(req);
        Tab tab = null;
        Option option = null;
        for (Tab t : TABS) {
            for (Option o : t.options) {
                if (t.type == req.integer("type", -1) && o.id == req.integer("item_id", 0)) {
                    tab = t;
                    option = o;
                }
            }
        }
        if (option == null) return fail(404, "No such option");
        String refusal = refusal(user, option);
        if (refusal != null) return fail(601, refusal);
        // the amount is checked when it is sent
        if (!req.str("cash", "").isEmpty() && !req.str("cash", "").equals(option.cash)) {
            return fail(601, "The amount has changed");
        }
        String email = req.str("email", "");
        if (email.isEmpty()) return fail(602, "Please add your withdrawal account first");
        if (tab.operators) {
            int operator = 0;
            try {
                operator = JsonParser.parseString(req.str("bank_str", "{}")).getAsJsonObject().get("uid").getAsInt();
            } catch (RuntimeException e) {
                // no operator chosen
            }
            if (operator != 1 && operator != 2) return fail(602, "Please choose an operator");
        }
        user.coin = String.valueOf(coins(user) - option.coins);
        Withdrawal w = new Withdrawal();
        w.uid = user.uid;
        w.title = tab.name;
        w.sub = option.cash;
        w.create_date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        state.withdrawals.add(w);
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.addProperty("msg", "Withdrawal submitted, " + option.coins + " coins taken");
        return ok(result);
    }

    // TipInfo: success 1 once after each withdrawal, for the interstitial that follows it
    private Reply ad(Req req) {
        User user = requireUser(req);
        int success = 0;
        for (Withdrawal w : state.withdrawals) {
            if (w.uid == user.uid && !w.adShown) {
                w.adShown = true;
                success = 1;
            }
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("success", success);
        return ok(tip);
    }

    // RecordData<CoinRecordBean>: the user's coin gains by day, newest day first
    private Reply coinTotal(Req req) {
        User user = requireUser(req);
        Map<String, JsonObject> days = new LinkedHashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = state.coinLogs.size() - 1; i >= 0; i--) {
            CoinLog log = state.coinLogs.get(i);
            if (log.uid != user.uid) continue;
            JsonObject day = days.computeIfAbsent(format.format(new Date(log.time)), d -> {
                JsonObject o = new JsonObject();
                o.addProperty("day", d);
                o.addProperty("total_coin", 0);
                o.add("detail", new JsonArray());
                return o;
            });
            day.addProperty("total_coin", day.get("total_coin").getAsLong() + log.coins);
            JsonObject detail = new JsonObject();
            detail.addProperty("title", log.title);
            detail.addProperty("coin", log.coins);
            day.getAsJsonArray("detail").add(detail);
        }
        return record(new ArrayList<>(days.values()));
    }

    // GET page -> RecordData<AccountLogBean>: the user's withdrawals, newest first, 20 a page
    private Reply accountLog(Req req) {
        User user = requireUser(req);
        List<Object> mine = new ArrayList<>();
        for (int i = state.withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = state.withdrawals.get(i);
            if (w.uid != user.uid) continue;
            JsonObject row = StandInServer.GSON.toJsonTree(w).getAsJsonObject();
            row.addProperty("status_text", STATUS_TEXT[w.status]);
            mine.add(row);
        }
        int from = Math.max(0, (req.integer("page", 1) - 1) * PAGE_SIZE);
        return record(mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE_SIZE, mine.size())));
    }

    private static Reply record(List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("record", list);
        return ok(data);
    }

    static long coins(User user) {
        return Long.parseLong(user.coin);
    }

    private static JsonObject operator(int uid, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("code", "OP" + uid);
        o.addProperty("text", text);
        return o;
    }

    private static JsonObject style(int key, String prompt) {
        JsonObject s = new JsonObject();
        s.addProperty("key", key);
        s.addProperty("prompt", prompt);
        s.addProperty("prompt_list", prompt);
        return s;
    }

    static final class Tab {
        final int type;
        final String name;
        final boolean operators;
        final Option[] options;

        Tab(int type, String name, boolean operators, Option... options) {
            this.type = type;
            this.name = name;
            this.operators = operators;
            this.options = options;
        }
    }

    static final class Option {
        final int id;
        final String cash;
        final long coins;
        final boolean needsCheckIn;

        Option(int id, String cash, long coins, boolean needsCheckIn) {
            this.id = id;
            this.cash = cash;
            this.coins = coins;
            this.needsCheckIn = needsCheckIn;
        }
    }

    /** A saved withdrawal account (the app's SubType): the tab's record. */
    public static class Account {
        public String text;
        public String email;
        public String payee;
        public String payee_document_id;
    }

    /** One coin gain of a user. */
    public static class CoinLog {
        public final int uid;
        public final String title;
        public final long coins;
        public final long time = System.currentTimeMillis();

        CoinLog(int uid, String title, long coins) {
            this.uid = uid;
            this.title = title;
            this.coins = coins;
        }
    }

    /** One withdrawal, with the JSON names of the app's AccountLogBean. status: 0 pending .. 3 failed. */
    public static class Withdrawal {
        public transient int uid;
        public transient boolean adShown;
        public String title;
        public String create_date;
        public String sub;
        public int status;
        public String error = "";
        public int error_code;
    }
}
