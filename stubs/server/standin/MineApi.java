// Stand-in for the app's backend (not the product's server): the mine tab's endpoints: messages
// and their unread counts, invite codes, bound accounts, saving the profile, the my-center
// banners and the withdrawal notice. Answers come from State (the mine block and the sign-ins
// and withdrawals of WebApi and WithdrawApi).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qr.common.net.Url;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MineApi extends Api {
    /** Messages per page, as the app's list expects (it asks for more after a full page). */
    static final int PAGE_SIZE = 20;
    /** Coins for entering an invite code. */
    public static final int INVITE_CODE_REWARD = 1000;
    /** The sign-in providers WebApi knows. */
    static final String[] PROVIDERS = {"facebook", "google", "phone"};

    private State state;

    /** A notice (type 0, uid 0: for everyone) or a message (type 1, to one uid). */
    public static class Message {
        public int id;
        public int uid;
        public int type;
        public String title;
        public String content;
        public long ctime;
        /** 0 opens the detail page, otherwise a SlideType value (with url / vid). */
        public int page_type;
        public String url = "";
        public int vid;

        boolean isFor(User user) {
            return uid == 0 || uid == user.uid;
        }
    }

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.route(Url.USER_MESSAGE, this::messages);
        server.route(Url.USER_MESSAGE_INFO, this::messageInfo);
        server.route(Url.USER_MESSAGE_HAS_SEE, this::readAll);
        server.route(Url.USER_GET_MESS_CHEST_NUM, this::messChestNum);
        server.route(Url.USER_INVITE_CODE, this::inviteCode);
        server.route(Url.GET_USER_ACCOUNT_LIST, this::accounts);
        server.route(Url.USER_SAVE_USER, this::saveUser);
        server.route(Url.SYSTEM_MY_CENTER, this::myCenter);
        server.route(Url.USER_WITHDRAWAL_NOTICE, this::withdrawalNotice);
    }

    // GET page (from 1), type: the user's messages of that type, newest first
    private Reply messages(Req req) {
        User user = requireUser(req);
        int type = req.integer("type", 0);
        List<Message> mine = new ArrayList<>();
        for (Message m : state.messages) {
            if (m.type == type && m.isFor(user)) mine.add(0, m);
        }
        int from = Math.max(req.integer("page", 1) - 1, 0) * PAGE_SIZE;
        JsonArray record = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, mine.size()); i++) {
            record.add(json(mine.get(i), user));
        }
        return ok(record(record));
    }

    // GET id: one message, which is then read
    private Reply messageInfo(Req req) {
        User user = requireUser(req);
        Message message = state.message(req.integer("id", 0));
        if (message == null || !message.isFor(user)) return fail(404, "message not found");
        state.seenMessages.add(user.uid + ":" + message.id);
        return ok(json(message, user));
    }

    // GET type: all the user's messages of that type are read
    private Reply readAll(Req req) {
        User user = requireUser(req);
        int type = req.integer("type", 0);
        for (Message m : state.messages) {
            if (m.type == type && m.isFor(user)) state.seenMessages.add(user.uid + ":" + m.id);
        }
        return ok(null);
    }

    // POST: unread messages of both types; no chests are kept here, so chest_num stays 0
    private Reply messChestNum(Req req) {
        User user = requireUser(req);
        int unread = 0;
        for (Message m : state.messages) {
            if (m.isFor(user) && !state.seenMessages.contains(user.uid + ":" + m.id)) unread++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("mess_num", unread);
        counts.addProperty("chest_num", 0);
        return ok(counts);
    }

    // POST code: the inviter's uid; each user may enter one code, once
    private Reply inviteCode(Req req) {
        User user = requireUser(req);
        if (user.is_invite_code == 1) return fail(400, "You have already entered an invite code");
        User inviter = state.user(req.integer("code", 0));
        if (inviter == null || inviter == user) return fail(400, "Invalid invite code");
        user.r_id = inviter.uid;
        user.is_invite_code = 1;
        state.addCoins(user, INVITE_CODE_REWARD, "Invite code");
        JsonObject reward = new JsonObject();
        reward.addProperty("reward_coin", String.valueOf(INVITE_CODE_REWARD));
        reward.addProperty("reward_type", "coin");
        reward.addProperty("reward_product", 1);
        reward.addProperty("uid", user.uid);
        return ok(reward);
    }

    // GET: each sign-in provider of WebApi, bound when the user signed in with it ("provider:account")
    private Reply accounts(Req req) {
        User user = requireUser(req);
        JsonArray record = new JsonArray();
        for (String provider : PROVIDERS) {
            String account = "";
            for (Map.Entry<String, Integer> e : state.accounts.entrySet()) {
                if (e.getValue() == user.uid && e.getKey().startsWith(provider + ":")) {
                    account = e.getKey().substring(provider.length() + 1);
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("account_name", Character.toUpperCase(provider.charAt(0)) + provider.substring(1));
            item.addProperty("nickname", account);
            item.addProperty("is_bind", account.isEmpty() ? 0 : 1);
            record.add(item);
        }
        return ok(record(record));
    }

    // POST nickname, sex (1 male, 2 female), about
    private Reply saveUser(Req req) {
        User user = requireUser(req);
        String nickname = req.str("nickname", "").trim();
        if (nickname.isEmpty()) return fail(400, "Nickname cannot be empty");
        int sex = req.integer("sex", user.sex);
        user.nickname = nickname;
        user.sex = sex == 1 || sex == 2 ? sex : user.sex;
        user.about = req.str("about", user.about);
        return ok(user);
    }

    // GET: the my-center banners that are shown
    private Reply myCenter(Req req) {
        JsonArray record = new JsonArray();
        for (JsonObject slide : state.myCenterSlides) {
            if (slide.get("audit_show").getAsInt() != 0) record.add(slide);
        }
        return ok(record(record));
    }

    // GET: the state of the user's latest withdrawal (WithdrawApi); empty when there is none
    private Reply withdrawalNotice(Req req) {
        User user = requireUser(req);
        WithdrawApi.Withdrawal latest = null;
        for (WithdrawApi.Withdrawal w : state.withdrawals) {
            if (w.uid == user.uid) latest = w;
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("content", latest == null ? ""
                : "Your withdrawal of " + latest.sub + " (" + latest.title + "): " + WithdrawApi.STATUS_TEXT[latest.status]);
        tip.addProperty("more_text", latest == null ? "" : "View records >");
        return ok(tip);
    }

    private JsonObject json(Message m, User user) {
        JsonObject o = StandInServer.GSON.toJsonTree(m).getAsJsonObject();
        o.addProperty("has_see", state.seenMessages.contains(user.uid + ":" + m.id) ? 1 : 0);
        o.addProperty("uptime", m.ctime);
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(m.ctime * 1000)));
        o.addProperty("icon_url", "");
        o.addProperty("more_text", "");
        return o;
    }

    private static JsonObject record(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("record", list);
        return data;
    }
}
