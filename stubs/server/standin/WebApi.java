// Stand-in for the app's backend (not the product's server): sign-in with Facebook, Google or a
// phone number, the activity pop-ups, slide reports, the new-user gift, and the small web pages
// the config's URLs point at (they call the app's JS bridge, "indonesia").
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qr.common.net.Url;

public class WebApi extends Api {
    private State state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.route(Url.FACEBOOK_LOGIN, req -> login(req, "facebook"));
        server.route(Url.GOOGLE_LOGIN, req -> login(req, "google"));
        server.route(Url.PHONE_LOGIN, req -> login(req, "phone"));
        server.route(Url.ACTIVE_CONFIG, this::activeConfig);
        server.route(Url.REPORT_BANNER_AD, this::reportSlide);
        server.route(Url.USER_RECEIVE_NEW_GIFT, this::receiveNewGift);
        server.unsignedRoute("/web/invite.html", this::invitePage);
        server.unsignedRoute("/web/help.html", this::helpPage);
        server.unsignedRoute("/web/kefu.html", this::kefuPage);
        server.unsignedRoute("/web/vip.html", req -> userPage("VIP"));
        server.unsignedRoute("/web/cash_coupon.html", req -> userPage("Cash coupons"));
    }

    // POST token (the sign-in service's credential "provider:account"), mobile for the phone.
    // An account already known logs in as its user; a new one is bound to the calling user (a
    // guest becomes a member), or to a new user when there is no caller.
    private Reply login(Req req, String provider) {
        if (state.failLogins) return fail(500, "login failed");
        String token = req.str("token", "");
        if (!token.startsWith(provider + ":") || token.length() == provider.length() + 1) {
            return fail(401, "sign-in failed");
        }
        if (provider.equals("phone") && !token.equals("phone:" + req.str("mobile", ""))) {
            return fail(401, "phone number not verified");
        }
        Integer uid = state.accounts.get(token);
        User user = uid == null ? req.user : state.user(uid);
        if (user == null) {
            user = state.addUser();
            user.is_popup_new_gift = 1;
        }
        if (uid == null) state.accounts.put(token, user.uid);
        user.is_guest = 0;
        return ok(LaunchApi.loginJson(user, 0));
    }

    // GET: the pop-ups, {"record": [...]}; the app filters them per user
    private Reply activeConfig(Req req) {
        JsonObject data = new JsonObject();
        JsonArray record = new JsonArray();
        state.activities.forEach(record::add);
        data.add("record", record);
        return ok(data);
    }

    // GET id, type (tj_id), show (0 click): counted per slide
    private Reply reportSlide(Req req) {
        int id = req.integer("id", 0);
        return ok(state.slideReports.merge(id, 1, Integer::sum));
    }

    // GET: a member's new-user gift, once: the config's gift coins go to the user
    private Reply receiveNewGift(Req req) {
        User user = requireUser(req);
        if (user.is_guest == 1) return fail(403, "please login");
        if (user.is_popup_new_gift != 1) return fail(400, "gift already received");
        JsonObject gift = state.config.getAsJsonObject("newer_user_gift").deepCopy();
        state.addCoins(user, gift.get("reward_coin").getAsLong(), "New user gift");
        user.is_popup_new_gift = 0;
        return ok(gift);
    }

    private Reply invitePage(Req req) {
        StringBuilder entries = new StringBuilder();
        for (JsonElement share : state.config.getAsJsonArray("share_data_arr")) {
            entries.append("<p>").append(text(share, "text")).append("<br>").append(text(share, "share_url")).append("</p>");
        }
        return page("Invite friends", state.config.get("invite_url"), entries.toString(),
                "Invite", "indonesia.callInviteDialog()",
                "Share the link", "indonesia.callShare(DATA)");
    }

    // page_type and help_time come from the deep link that opened the page
    private Reply helpPage(Req req) {
        JsonElement share = state.config.getAsJsonArray("share_data_arr").get(0);
        String from = req.params.containsKey("page_type")
                ? "<p>Opened from a help link" + (req.params.containsKey("help_time") ? " of " + esc(req.str("help_time", "")) : "") + "</p>"
                : "";
        return page("Help me win", share, from,
                "Ask friends for help", "indonesia.callHelpDialog(JSON.stringify(DATA))",
                "Log in", "indonesia.callLogin()",
                "Watch a video", "indonesia.callRewardVideo('onReward')");
    }

    private Reply kefuPage(Req req) {
        String email = state.config.get("kefu_email").getAsString();
        return page("Customer service", state.config.get("kefu_email"), "<p>" + esc(email) + "</p>",
                "Email us", "indonesia.callopenUrl('mailto:' + DATA)");
    }

    private Reply userPage(String title) {
        return page(title, null, "");
    }

    /**
     * A page with its data (DATA), its own content, the user line filled in through the bridge,
     * and one button per (label, script) pair, ending with a close button.
     */
    private static Reply page(String title, JsonElement data, String content, String... buttons) {
        StringBuilder html = new StringBuilder()
                .append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title><meta name=\"viewport\" content=\"width=device-width\"></head><body>")
                .append("<h2>").append(esc(title)).append("</h2><p id=\"user\"></p>").append(content);
        for (int i = 0; i + 1 < buttons.length; i += 2) {
            html.append("<p><button onclick=\"").append(esc(buttons[i + 1])).append("\">").append(esc(buttons[i])).append("</button></p>");
        }
        html.append("<p><button onclick=\"indonesia.callCloseCurrPage()\">Close</button></p>")
                .append("<script>var DATA = ").append(StandInServer.GSON.toJson(data)).append(";")
                .append("function showUser(u) { u = JSON.parse(u); document.getElementById('user').textContent = 'ID ' + u.uid + ': ' + u.coin + ' coins'; }")
                .append("function onReward() { indonesia.callUserInfo(); }")
                .append("if (window.indonesia) indonesia.callGetUserInfo('showUser');</script></body></html>");
        return Reply.html(html.toString());
    }

    private static String text(JsonElement object, String name) {
        return esc(object.getAsJsonObject().get(name).getAsString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
