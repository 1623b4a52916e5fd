/*
 * Checks the video rules against the test server: where createVideoList puts ad rows for a given
 * pageNum, how VideoRepository.getPlayInfoById builds the quality list from the server's watch
 * reply and when it fails, and that saveVideoInfo keeps one row per video. Before each test, setUp
 * gives a fresh app, database and server user with pageNum 3. Results that arrive through
 * callbacks or background writes are collected into lists or read back through query, and waitFor
 * polls until they appear.
 */
package com.ralbetra.ay.video;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.JsonParser;
import com.qr.common.interfaces.OnResultListener;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.database.AppDatabase;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.home.videoList.VideoListMultiEntity;
import com.ralbetra.ay.module.video.entity.PlayInfo;
import com.ralbetra.ay.module.video.entity.VideoQualityInfo;
import com.ralbetra.ay.module.video.repository.VideoRepository;
import com.ralbetra.ay.module.video.utils.VideoDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.Api;
import standin.VideoSiteApi;

@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {

    @Before
    public void setUp() {
        // pageNum 3 puts an ad row before every third video, and isReview is reset to 0, so ads
        // show unless a test turns review mode on.
        VideoTests.freshUser(3);
    }

    @Test
    public void anAdRowComesBeforeEveryThirdVideoAndNoneInReviewMode() {
        List<VideoInfo> videos = new ArrayList<>();
        // Seven empty videos are enough, because only the order and count of the rows are checked.
        for (int i = 0; i < 7; i++) videos.add(new VideoInfo());

        StringBuilder types = new StringBuilder();
        for (VideoListMultiEntity row : VideoDataUtils.createVideoList(videos)) {
            // Each row becomes 'A' for an ad or 'v' for anything else, so the whole layout can be
            // compared as one string.
            types.append(row.getItemType() == VideoListMultiEntity.TYPE_AD ? 'A' : 'v');
        }
        // With pageNum 3 and seven videos the rows are ad, videos 1–3, ad, videos 4–6, ad, video
        // 7: three ad rows and ten rows in all.
        assertEquals("AvvvAvvvAv", types.toString());

        // In review mode no ad row is added, so the seven videos are the whole list.
        SystemConfigUtils.config.isReview = 1;
        assertEquals(7, VideoDataUtils.createVideoList(videos).size());
    }

    @Test
    public void qualitiesStartWithAutoOnTheDefaultStreamAndLeaveOutVideoOnlyFiles() {
        PlayInfo request = new PlayInfo();
        // watchUrl is built on the test server's base URL, so the repository's request goes to
        // that server.
        request.video_url = VideoTests.watchUrl("sv1001");
        List<PlayInfo> answer = new ArrayList<>();
        // The callback stores the result, and waitFor polls until it is there.
        new VideoRepository().getPlayInfoById(request, new OnResultListener<PlayInfo>() {
            @Override
            public void onSuccess(PlayInfo data) {
                answer.add(data);
            }
        });
        waitFor(() -> !answer.isEmpty());

        // The stream files are expected under media/sv1001/ on the same server, so their URLs are
        // made by swapping the watch path for that folder.
        String media = request.video_url.replace("watch?v=sv1001", "media/sv1001/");
        List<String> shown = new ArrayList<>();
        for (VideoQualityInfo quality : answer.get(0).qualitys) shown.add(quality.resolution + " " + quality.play_url);
        // Auto comes first and points at the 360p file, which is the default stream. The real
        // qualities follow in ascending order, and no video-only entry appears.
        assertEquals(List.of("Auto " + media + "360p.mp4", "240p " + media + "240p.mp4",
                "360p " + media + "360p.mp4", "720p " + media + "720p.mp4"), shown);
        // Only the Auto entry has to be marked as checked.
        assertTrue(answer.get(0).qualitys.get(0).is_check);
        // The play URL starts as the default stream, the same file that Auto points at.
        assertEquals(media + "360p.mp4", answer.get(0).play_url);
    }

    @Test
    public void aVideoWithOnlyAFileWithoutSoundFailsItsPlayInfo() {
        PlayInfo request = new PlayInfo();
        request.video_url = VideoTests.watchUrl("sv1001");
        // The only stream in the reply is a 1080p file marked video_only.
        String media = request.video_url.replace("watch?v=sv1001", "media/sv1001/1080p.mp4");
        // The watch route is replaced for this test only. The finally block registers VideoSiteApi
        // again so that later tests get the normal reply back.
        server().unsignedRoute("/watch", req -> Api.Reply.plain(JsonParser.parseString("{\"name\": \"Video 1\", "
                + "\"video_streams\": [{\"url\": \"" + media + "\", \"resolution\": \"1080p\", \"video_only\": true}]}")));
        List<String> failed = new ArrayList<>();
        try {
            // onSuccess does nothing. The wait below ends only when onFail has recorded a message.
            new VideoRepository().getPlayInfoById(request, new OnResultListener<PlayInfo>() {
                @Override
                public void onSuccess(PlayInfo data) {
                }

                @Override
                public void onFail(int code, String message) {
                    failed.add(message);
                }
            });
            waitFor(() -> !failed.isEmpty());
        } finally {
            // This runs even when the wait throws, so the server never keeps the one-stream reply.
            new VideoSiteApi().register(server());
        }
    }

    @Test
    public void savingProgressTwiceKeepsOneRowWithTheLatestPosition() throws Exception {
        VideoRepository repository = new VideoRepository();
        VideoInfo video = new VideoInfo();
        // youtube_id is the value that both queries below filter on.
        video.youtube_id = "sv1001";
        video.current_play_time = 5000;
        repository.saveVideoInfo(video);
        // saveVideoInfo writes in the background, so the query is polled until the row holds 5000.
        waitFor(() -> query("SELECT current_play_time FROM video_info WHERE youtube_id = 'sv1001'") == 5000);

        video.current_play_time = 9000;
        // Saving the same video again with a later position has to update its row, not add a
        // second one.
        repository.saveVideoInfo(video);
        waitFor(() -> query("SELECT current_play_time FROM video_info WHERE youtube_id = 'sv1001'") == 9000);
        // The count covers the whole table. setUp starts each test with a new database, so a count
        // of 1 means the second save made no extra row.
        assertEquals(1, query("SELECT COUNT(*) FROM video_info"));
    }

    /** The first number the query gives, -1 for none; Room does not query on the main thread. */
    static long query(String sql) {
        // The query runs on a new single-thread executor, and get blocks until it finishes. Any
        // failure, including a bad SQL string, becomes an AssertionError with the cause attached.
        try {
            Future<Long> result = Executors.newSingleThreadExecutor().submit(() -> {
                try (Cursor cursor = AppDatabase.getInstance().query(sql, null)) {
                    // Only column 0 of the first row is read. When there is no row the result is
                    // -1, so a wait for 5000 keeps polling until the row exists.
                    return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
                }
            });
            return result.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
