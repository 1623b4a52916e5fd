// Stand-in for the app's backend (not the product's server): the video endpoints (categories, the
// lists by category and by tag, a video's detail, like/dislike, play and watch-time reports),
// answered from the videos in State.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qr.common.net.Url;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class VideoApi extends Api {
    public static final int PAGE_SIZE = 20;
    /** Watch time one report adds: the app reports once a minute of play. */
    public static final int USE_TIME_STEP = 60;
    static final String[] CATEGORIES = {"Funny", "Music"};

    private State state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.route(Url.VIDEO_GET_CATE, this::categories);
        server.route(Url.VIDEO_LIST, req -> page(req, v -> v.cid == req.integer("cid", 0)));
        server.route(Url.VIDEO_TAGS_CATE_VIDEO, this::tagsCateVideo);
        server.route(Url.VIDEO_INFO, this::videoInfo);
        server.route(Url.VIDEO_LIKE, this::videoLike);
        server.route(Url.REPORT_VIDEO_REPORT, this::videoReport);
        server.route(Url.REPORT_USE_VIDEO_TIME, this::useVideoTime);
    }

    /** The videos a fresh server has: 24 in category 1, 21 in category 2, and on the site only a
     *  live stream and two more. Tags alternate 1, 2; views, likes and age grow with the number. */
    static void seed(State state) {
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        for (int i = 1; i <= 48; i++) {
            Video v = new Video();
            v.id = 1000 + i;
            v.youtube_id = "sv" + v.id;
            v.cid = i <= 24 ? 1 : i <= 45 ? 2 : 0;
            v.tab_id = 1 + i % 2;
            v.live = i == 46;
            v.title = (v.live ? "Live " : "Video ") + i;
            v.uploader = "Channel " + (1 + i % 5);
            v.duration = v.live ? 0 : 30 + i * 17 % 600;
            v.views = 1000L * i;
            v.likes = 100 + i;
            v.dislikes = i;
            v.upload_date = now.minusDays(i).toString();
            state.addVideo(v);
        }
    }

    private Reply categories(Req req) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CATEGORIES.length; i++) {
            JsonObject cate = new JsonObject();
            cate.addProperty("id", i + 1);
            cate.addProperty("title", CATEGORIES[i]);
            cate.addProperty("img_url", state.baseUrl + "cate/" + (i + 1) + ".png");
            list.add(cate);
        }
        return ok(list);
    }

    // GET cid, tab_id, page: a category's videos, or a tag's when cid is 0
    private Reply tagsCateVideo(Req req) {
        int cid = req.integer("cid", 0);
        int tabId = req.integer("tab_id", 0);
        return page(req, v -> cid != 0 ? v.cid == cid : v.cid > 0 && v.tab_id == tabId);
    }

    /** {"record": [...]}: page N (from 1) of PAGE_SIZE of the backend's videos that match. */
    private Reply page(Req req, Predicate<Video> match) {
        List<Video> found = new ArrayList<>();
        for (Video v : state.videos()) {
            if (v.cid > 0 && match.test(v)) found.add(v);
        }
        int from = (Math.max(1, req.integer("page", 1)) - 1) * PAGE_SIZE;
        JsonArray record = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, found.size()); i++) {
            record.add(info(found.get(i), req.user));
        }
        JsonObject data = new JsonObject();
        data.add("record", record);
        return ok(data);
    }

    // GET vid: the video, share data and up to 10 others of its category
    private Reply videoInfo(Req req) {
        Video video = state.video(req.integer("vid", 0));
        if (video == null || video.cid == 0) return fail(404, "video not found");
        JsonObject root = new JsonObject();
        root.add("video_info", info(video, req.user));
        JsonObject share = new JsonObject();
        share.addProperty("title", video.title);
        share.addProperty("text", "Watch " + video.title);
        share.addProperty("share_url", VideoSiteApi.watchUrl(state, video));
        root.add("share_data", share);
        JsonArray recommend = new JsonArray();
        for (Video other : state.videos()) {
            if (recommend.size() < 10 && other != video && other.cid == video.cid) recommend.add(info(other, req.user));
        }
        root.add("recommend_list", recommend);
        return ok(root);
    }

    // GET vid, type (0 like, else dislike): once per user and kind
    private Reply videoLike(Req req) {
        User user = requireUser(req);
        Video video = state.video(req.integer("vid", 0));
        if (video == null) return fail(404, "video not found");
        boolean like = req.integer("type", 0) == 0;
        if (!video.votes.add(user.uid + ":" + (like ? 0 : 1))) {
            return fail(1001, like ? "You have liked this video" : "You have disliked this video");
        }
        if (like) video.likes++;
        else video.dislikes++;
        JsonObject tip = new JsonObject();
        tip.addProperty("msg", like ? "Liked" : "Disliked");
        return ok(tip);
    }

    // POST type (2 play, 3 completed), vid, youtube_id: a play counts for the video
    private Reply videoReport(Req req) {
        requireUser(req);
        Video video = state.video(req.integer("vid", 0));
        if (video == null) video = state.videoByYoutubeId(req.str("youtube_id", ""));
        if (video == null) return fail(404, "video not found");
        if (req.integer("type", 0) == 2) {
            video.play_num++;
            video.views++;
        }
        return ok("ok");
    }

    // POST: one more step of the user's watch time
    private Reply useVideoTime(Req req) {
        User user = requireUser(req);
        int useTime = state.addVideoUseTime(user.uid, USE_TIME_STEP);
        JsonObject data = new JsonObject();
        data.addProperty("use_time", useTime);
        return ok(data);
    }

    /** The app's VideoInfo. */
    private JsonObject info(Video v, User user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", v.id);
        info.addProperty("youtube_id", v.youtube_id);
        info.addProperty("title", v.title);
        info.addProperty("img_url", state.baseUrl + "vi/" + v.youtube_id + "/0.jpg");
        info.addProperty("text_desc", v.uploader + "\u00b7" + v.views + " views");
        info.addProperty("video_total_time", v.duration);
        info.addProperty("video_url", VideoSiteApi.watchUrl(state, v));
        info.addProperty("play_num", v.play_num);
        info.addProperty("like_count", v.likes);
        info.addProperty("step_on_num", v.dislikes);
        info.addProperty("is_like", user != null && v.votes.contains(user.uid + ":0") ? 1 : 0);
        info.addProperty("is_step_on", user != null && v.votes.contains(user.uid + ":1") ? 1 : 0);
        return info;
    }
}
