/*
 * Tests the home tab's two feeds over a real MainActivity: the kiosk list of YtVideoListFragment
 * and the paged short videos of TiktokVideoFragment. Tests drive the list or the pager, then wait
 * on the server state's play counts and the last recorded report request. Gold box tests forget
 * the GoldBoxUtils singleton first, so the count starts empty and can be checked to fill only
 * while the home tab shows. settle() must pass between reports because a report sent while another
 * is unanswered is dropped.
 */
package com.ralbetra.ay.video;

import static com.ralbetra.ay.TestSupport.forget;
import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.helper.goldBox.GoldBoxUtils;
import com.ralbetra.ay.module.MainActivity;
import com.ralbetra.ay.module.home.videoDetail.VideoDetailActivity;
import com.ralbetra.ay.module.home.videoList.VideoListMultiAdapter;
import com.ralbetra.ay.module.home.videoList.YtVideoListFragment;
import com.ralbetra.ay.module.tiktok.TiktokVideoAdapter;
import com.ralbetra.ay.module.tiktok.TiktokVideoFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.State;

/**
 * The two feeds of the home tab, each in MainActivity as the app shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * The fragment is added over android.R.id.content, above the main screen's own views, and
     * committed at once so its view exists on return.
     */
    private static View show(Fragment fragment) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    /** Lets the answer to the last report arrive: the app drops a report sent while one is out. */
    private static void settle() {
        long start = System.currentTimeMillis();
        // The second is measured in wall-clock time, so answers arriving on other threads get the
        // full second.
        waitFor(() -> System.currentTimeMillis() - start > 1000);
    }

    private static String lastReport(String name) {
        // Reads a parameter of the last REPORT_VIDEO_REPORT request the server recorded.
        return server().state().lastRequest(Url.REPORT_VIDEO_REPORT).params.get(name);
    }

    /** Lets a minute of play time pass; the gold boxes filled since the test began. */
    private static Integer boxesAfterAMinute() {
        // Advances the main looper clock by 61 seconds, one past a minute, so a timer due at
        // exactly 60 seconds has run. The value stays null until a box is first posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        return GoldBoxUtils.getInstance().getBoxMutableLiveData().getValue();
    }

    /** While the earn tab shows, the playing video's gold box is still; back on home it fills. */
    private static void goldBoxWaitsForTheHomeTab(Fragment feed) {
        feed.requireActivity().findViewById(R.id.tab_earn).performClick();
        // null, not 0: no box was posted while the earn tab showed.
        assertNull(boxesAfterAMinute());
        feed.requireActivity().findViewById(R.id.tab_home).performClick();
        // Back on home, the next minute fills exactly one box.
        assertEquals(Integer.valueOf(1), boxesAfterAMinute());
    }

    /** Whether the video that plays now is one of this view's. */
    private static boolean playsIn(View view) {
        StandardGSYVideoPlayer player = GSYVideoManager.instance().getCurrentPlayer();
        // Only a player in the playing state counts; a prepared or paused one gives false.
        if (player == null || player.getCurrentState() != StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) return false;
        // The player sits inside an item view nested in the list or pager, so the walk goes up its
        // parents until it meets the view or runs out.
        for (ViewParent parent = player.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == view) return true;
        }
        return false;
    }

    private static View page(ViewPager2 pager, int page) {
        // ViewPager2's first child is its inner RecyclerView. findViewByPosition gives null while
        // the page is not laid out.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(page);
    }

    /** Shows a short-video page and waits until its video plays. */
    private static void playPage(ViewPager2 pager, int page) {
        pager.setCurrentItem(page, false);
        // Measuring and laying out at the current size makes the page's view exist now, without
        // waiting for a frame.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        waitFor(() -> page(pager, page) != null && playsIn(page(pager, page)));
    }

    @Test
    public void kioskFeedPlaysItsFirstVideoReportsPlayAndEndPagesOnAndOpensADetail() {
        VideoTests.freshUser(5);
        State state = server().state();
        RecyclerView list = show(YtVideoListFragment.newInstance("Trending")).findViewById(R.id.rv_video_list);
        VideoListMultiAdapter adapter = (VideoListMultiAdapter) list.getAdapter();
        // row 0 is an ad; the first video plays when its address comes (if its row is laid out by
        // then) or when a scroll stops, and its play is reported
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(10, adapter.getData().size());
        // A one-pixel scroll ends in a scroll stop, the other way the first video starts, in case
        // its row was not laid out when the address came.
        list.smoothScrollBy(0, 1);
        // The server counts a play once the app reports it.
        waitFor(() -> state.video(1001).play_num > 0);
        settle();
        // Ends the video as if it had played through; the end report has type "3".
        GSYVideoManager.instance().getCurrentPlayer().onAutoCompletion();
        waitFor(() -> "3".equals(lastReport("type")));
        // The report names the video by its youtube id.
        assertEquals("sv1001", lastReport("youtube_id"));

        list.scrollToPosition(adapter.getItemCount() - 1);
        // Reaching the last row loads the next page, taking the list from 10 to 20 entries.
        waitFor(() -> adapter.getData().size() == 20);

        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_container).performClick();
        // The detail is started from the row's root container.
        assertEquals(VideoDetailActivity.class.getName(), VideoTests.nextStarted().getComponent().getClassName());
    }

    @Test
    public void kioskTheSiteDoesNotHaveShowsTheErrorPage() {
        VideoTests.freshUser(5);
        View root = show(YtVideoListFragment.newInstance("Nowhere"));
        // A site name with no kiosk ends on the error page rather than an empty list.
        waitFor(() -> root.findViewById(com.qr.common.R.id.base_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shortVideosPlayPageByPageFromTheirStreamUrls() {
        VideoTests.freshUser(5);
        State state = server().state();
        ViewPager2 pager = show(TiktokVideoFragment.newInstance(1)).findViewById(R.id.view_pager);
        // the main screen's own kiosk feed may play (and report) the same first video
        waitFor(() -> state.video(1001).play_num > 0);
        // The adapter holds one item besides the videos; 21 items mean 20 videos.
        assertEquals(20, pager.getAdapter().getItemCount() - 1);
        settle();

        pager.setCurrentItem(1, false);
        // a device lays the page out in the next frame, long before the stream's address comes;
        // here the stand-in can answer first, and a page with no view starts nothing
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        // Exactly 1 shows page 1's video started once, not again through a second path.
        waitFor(() -> state.video(1002).play_num == 1);
        settle();
        GSYVideoManager.instance().getCurrentPlayer().onAutoCompletion();
        // Both type and vid are checked, so an end report for another video does not pass.
        waitFor(() -> "3".equals(lastReport("type")) && "1002".equals(lastReport("vid")));
    }

    @Test
    public void kioskFeedsGoldBoxStopsWhileAnotherTabShows() {
        VideoTests.freshUser(5);
        forget(GoldBoxUtils.class, "instance");
        YtVideoListFragment feed = YtVideoListFragment.newInstance("Trending");
        RecyclerView list = show(feed).findViewById(R.id.rv_video_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.smoothScrollBy(0, 1);
        // playsIn(list) makes sure the playing video is the feed's own and not the main screen's.
        waitFor(() -> playsIn(list));
        settle();
        // After the settle the same list still plays, so the gold box check starts from a playing
        // video.
        assertTrue(playsIn(list));
        goldBoxWaitsForTheHomeTab(feed);
    }

    @Test
    public void shortVideoPagesKeepTheirSoundAndTheGoldBoxStopsWhileAnotherTabShows() {
        VideoTests.freshUser(5);
        forget(GoldBoxUtils.class, "instance");
        TiktokVideoFragment feed = TiktokVideoFragment.newInstance(1);
        ViewPager2 pager = show(feed).findViewById(R.id.view_pager);
        waitFor(() -> ((TiktokVideoAdapter) pager.getAdapter()).getData().size() == 20);
        // page 1 is muted; page 2 then plays with its own sound on
        playPage(pager, 1);
        page(pager, 1).findViewById(R.id.img_control_sound).performClick();
        // The sound control on page 1 turns mute on for the shared player.
        assertTrue(GSYVideoManager.instance().isNeedMute());
        playPage(pager, 2);
        // Page 2 starts with sound, so page 1's mute did not carry over.
        assertFalse(GSYVideoManager.instance().isNeedMute());
        settle();
        assertTrue(playsIn(page(pager, 2)));
        goldBoxWaitsForTheHomeTab(feed);
    }

    @Test
    public void feedsKeepTheirChannelWhenTheScreenIsRestoredInANewProcess() {
        VideoTests.freshUser(5);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, YtVideoListFragment.newInstance("Trending"), "kiosk")
                .add(android.R.id.content, TiktokVideoFragment.newInstance(2), "short")
                .add(android.R.id.content, TiktokVideoFragment.newInstance(3), "none").commitNow();
        Bundle saved = new Bundle();
        // Pausing, stopping, saving and destroying leaves only the Bundle, as when the process is
        // killed.
        main.pause().stop().saveInstanceState(saved).destroy();
        // the saved state alone comes back: no view model or field of the old screen
        FragmentManager fragments = Robolectric.buildActivity(MainActivity.class).setup(saved).get().getSupportFragmentManager();
        RecyclerView list = fragments.findFragmentByTag("kiosk").requireView().findViewById(R.id.rv_video_list);
        ViewPager2 pager = fragments.findFragmentByTag("short").requireView().findViewById(R.id.view_pager);
        // Trending gives 10 entries and category 2 gives 20, matching what each showed before the
        // restart.
        waitFor(() -> ((VideoListMultiAdapter) list.getAdapter()).getData().size() == 10
                && ((TiktokVideoAdapter) pager.getAdapter()).getData().size() == 20);
        // and category 3, with no videos, shows its empty page
        settle();
        // Category 3's answer has had time to arrive by now, so the empty data means no videos and
        // not a load still running.
        assertTrue(((TiktokVideoAdapter) ((ViewPager2) fragments.findFragmentByTag("none").requireView()
                .findViewById(R.id.view_pager)).getAdapter()).getData().isEmpty());
    }
}
