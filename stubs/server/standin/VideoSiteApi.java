// Stand-in for the video site that the app's NewPipe replacement reads (not a real site): on this
// server, without the app's signature, plain JSON. watch?v=ID is a video's page (details, its
// files at several resolutions, related videos); feed?kiosk=ID&page=N is a kiosk's page of videos.
// What the site does not have is answered {"error": why}.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class VideoSiteApi extends Api {
    public static final String KIOSK = "Trending";
    public static final int KIOSK_PAGE_SIZE = 8;
    static final int RELATED = 6;
    /** Resolutions of each video's files; the largest has no audio. */
    static final String[] RESOLUTIONS = {"240p", "360p", "720p", "1080p"};

    private State state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.unsignedRoute("/watch", this::watch);
        server.unsignedRoute("/feed", this::feed);
    }

    private Reply watch(Req req) {
        Video video = state.videoByYoutubeId(req.str("v", ""));
        if (video == null) return error("no such video");
        JsonObject page = item(video);
        page.addProperty("like_count", video.likes);
        page.addProperty("dislike_count", video.dislikes);
        JsonArray streams = new JsonArray();
        for (String resolution : RESOLUTIONS) {
            JsonObject stream = new JsonObject();
            stream.addProperty("url", state.baseUrl + "media/" + video.youtube_id + "/" + resolution + ".mp4");
            stream.addProperty("resolution", resolution);
            stream.addProperty("video_only", resolution.equals("1080p"));
            streams.add(stream);
        }
        page.add("video_streams", streams);
        JsonArray related = new JsonArray();
        for (Video other : state.videos()) {
            if (related.size() < RELATED && other != video && other.cid == video.cid) related.add(item(other));
        }
        page.add("related_items", related);
        return Reply.plain(page);
    }

    private Reply feed(Req req) {
        if (!KIOSK.equals(req.str("kiosk", ""))) return error("no such kiosk");
        int page = Math.max(1, req.integer("page", 1));
        List<Video> videos = state.videos();
        JsonObject answer = new JsonObject();
        answer.addProperty("name", KIOSK);
        JsonArray items = new JsonArray();
        int from = (page - 1) * KIOSK_PAGE_SIZE;
        for (int i = from; i < Math.min(from + KIOSK_PAGE_SIZE, videos.size()); i++) {
            items.add(item(videos.get(i)));
        }
        answer.add("items", items);
        boolean more = from + KIOSK_PAGE_SIZE < videos.size();
        answer.addProperty("next_page", more ? state.baseUrl + "feed?kiosk=" + KIOSK + "&page=" + (page + 1) : null);
        return Reply.plain(answer);
    }

    private static Reply error(String why) {
        JsonObject error = new JsonObject();
        error.addProperty("error", why);
        return Reply.plain(error);
    }

    /** A video as the site's lists show it. */
    JsonObject item(Video video) {
        JsonObject item = new JsonObject();
        item.addProperty("url", watchUrl(state, video));
        item.addProperty("name", video.title);
        item.addProperty("uploader_name", video.uploader);
        item.addProperty("uploader_avatar_url", (String) null);
        item.addProperty("stream_type", video.live ? "LIVE_STREAM" : "VIDEO_STREAM");
        item.addProperty("upload_date", video.upload_date);
        item.addProperty("view_count", video.views);
        item.addProperty("duration", video.duration);
        return item;
    }

    static String watchUrl(State state, Video video) {
        return state.baseUrl + "watch?v=" + video.youtube_id;
    }
}
