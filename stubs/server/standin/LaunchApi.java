// Stand-in for the app's backend (not the product's server): the launch endpoints (guest login,
// user info, system config) and the IP-info service the app asks at start.
package standin;

import com.google.gson.JsonObject;
import com.qr.common.net.Url;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LaunchApi extends Api {
    private State state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.route(Url.YK_LOGIN, this::guestLogin);
        server.route(Url.TEST_UID, this::testUid);
        server.route(Url.ME_INFO, this::meInfo);
        server.route(Url.SYSTEM_CONFIG, this::systemConfig);
        server.route(Url.SYSTEM_VERSION_CONFIG, this::versionConfig);
        server.unsignedRoute(Url.IP_API, this::ipInfo);
    }

    /** The app's LoginBean: the user's MeInfoBean fields plus token and is_popup. */
    public static JsonObject loginJson(User user, int isPopup) {
        JsonObject login = StandInServer.GSON.toJsonTree(user).getAsJsonObject();
        login.addProperty("token", user.token);
        login.addProperty("is_popup", isPopup);
        return login;
    }

    // POST r_id, is_install, sex: the token's user, else a new guest
    private Reply guestLogin(Req req) {
        if (state.failLogins) return fail(500, "login failed");
        if (req.user != null) return ok(loginJson(req.user, 0));

        User user = state.addUser();
        user.is_guest = 1;
        user.sex = req.integer("sex", 0);
        user.r_id = req.integer("r_id", 0);
        user.language = Req.toInt(req.header("ct-language"), user.language);
        user.is_popup_new_gift = 1;
        return ok(loginJson(user, req.integer("is_install", 0) == 1 ? 1 : 0));
    }

    // GET uid: logs in as that user
    private Reply testUid(Req req) {
        if (state.failLogins) return fail(500, "login failed");
        User user = state.user(req.integer("uid", 0));
        if (user == null) return fail(404, "user not found");
        return ok(loginJson(user, 0));
    }

    private Reply meInfo(Req req) {
        return ok(requireUser(req));
    }

    private Reply systemConfig(Req req) {
        if (state.failConfig) return fail(500, "config failed");
        return ok(state.config);
    }

    private Reply versionConfig(Req req) {
        JsonObject version = new JsonObject();
        version.add("show_our_video", state.config.get("show_our_video"));
        return ok(version);
    }

    // GET /json/?fields=...: plain JSON like the outside service, only the fields asked for
    private Reply ipInfo(Req req) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("country", state.country);
        info.put("countryCode", state.countryCode);
        info.put("region", state.region);
        info.put("query", req.remoteAddress);
        List<String> fields = Arrays.asList(req.str("fields", "").split(","));
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, String> e : info.entrySet()) {
            if (!req.params.containsKey("fields") || fields.contains(e.getKey())) {
                answer.addProperty(e.getKey(), e.getValue());
            }
        }
        return Reply.plain(answer);
    }
}
