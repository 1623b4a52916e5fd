/*
 * Tests the video detail screen for a server video and for a site-only video. open() builds a
 * VideoInfo, lets VideoDetailActivity.go start the screen from the application, then builds the
 * activity from the started intent, so the screen gets the same extras the app passes. The server
 * video plays with its related list, accepts one like on the server and saves its progress when
 * paused. The site video's like stays local, and its more dialog offers report and help.
 */
package com.ralbetra.ay.video;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.home.videoDetail.VideoDetailActivity;
import com.ralbetra.ay.module.home.videoDetail.VideoInfo;
import com.ralbetra.ay.module.mine.settings.CustomerCenterActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    private static ActivityController<VideoDetailActivity> open(int vid, String youtubeId) {
        VideoInfo video = new VideoInfo();
        // Only id, youtube_id and video_url are set. An id of 0 is used below for the site-only
        // video.
        video.id = vid;
        video.youtube_id = youtubeId;
        video.video_url = VideoTests.watchUrl(youtubeId);
        VideoDetailActivity.go(RuntimeEnvironment.getApplication(), video);
        // nextStarted takes the intent go() just started.
        return Robolectric.buildActivity(VideoDetailActivity.class, VideoTests.nextStarted()).setup();
    }

    private static String text(VideoDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void serverVideoPlaysWithItsRelatedListIsLikedOnceAndKeepsItsProgress() {
        VideoTests.freshUser(5);
        ActivityController<VideoDetailActivity> controller = open(1001, "sv1001");
        VideoDetailActivity activity = controller.get();
        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        RecyclerView related = activity.findViewById(R.id.rv_video_list);
        // The title and related list are read only after playback starts, once the video's details
        // have come.
        waitFor(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals("Video 1", text(activity, R.id.txt_video_title));
        // 10 others of category 1, an ad row before the 1st and the 6th
        assertEquals(12, related.getAdapter().getItemCount());

        activity.findViewById(R.id.txt_like).performClick();
        // The first like raises the label to 102.
        waitFor(() -> text(activity, R.id.txt_like).equals("Like 102"));
        activity.findViewById(R.id.txt_like).performClick();
        waitFor(() -> "You have liked this video".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The second like was refused, so the server count and the label both stay at 102 and a
        // like counts once.
        assertEquals(102, server().state().video(1001).likes);
        assertEquals("Like 102", text(activity, R.id.txt_like));

        controller.pause();
        // Pausing stores the video's progress as one row in video_info keyed by its youtube id.
        waitFor(() -> VideoRulesTest.query("SELECT COUNT(*) FROM video_info WHERE youtube_id = 'sv1001'") == 1);
    }

    @Test
    public void siteVideoComesFromTheSiteItsLikeStaysLocalAndMoreOffersHelpAndReport() {
        VideoTests.freshUser(5);
        // Id 0 with a youtube id opens a video the server does not know, so it comes from the
        // site.
        VideoDetailActivity activity = open(0, "sv1047").get();
        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        RecyclerView related = activity.findViewById(R.id.rv_video_list);
        waitFor(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals("Video 47", text(activity, R.id.txt_video_title));
        // site-only neighbours: the live stream is left out, an ad row comes first
        assertEquals(2, related.getAdapter().getItemCount());

        activity.findViewById(R.id.txt_like).performClick();
        assertEquals(activity.getString(R.string.video_like_success), ShadowToast.getTextOfLatestToast());
        // No VIDEO_LIKE request was recorded; the like toast came without the server.
        assertNull(server().state().lastRequest(Url.VIDEO_LIKE));

        activity.findViewById(R.id.txt_more).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("VideoMoreDialog") != null);
        DialogFragment more = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VideoMoreDialog");
        more.requireView().findViewById(R.id.txt_report).performClick();
        // Report gives its success toast straight after the click.
        assertEquals(activity.getString(R.string.video_report_success), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.txt_more).performClick();
        // The more dialog is opened again and looked up afresh to reach its help row.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("VideoMoreDialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VideoMoreDialog"))
                .requireView().findViewById(R.id.txt_help).performClick();
        // Help starts the customer center screen.
        assertEquals(CustomerCenterActivity.class.getName(), VideoTests.nextStarted().getComponent().getClassName());
    }
}
