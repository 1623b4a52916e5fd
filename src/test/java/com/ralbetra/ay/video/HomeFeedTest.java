package com.ralbetra.ay.video;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.MainActivity;
import com.ralbetra.ay.module.home.videoDetail.VideoDetailActivity;
import com.ralbetra.ay.module.home.videoList.VideoListMultiAdapter;
import com.ralbetra.ay.module.home.videoList.YtVideoListFragment;
import com.ralbetra.ay.module.tiktok.TiktokVideoFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;

/**
 * The two feeds of the home tab, each in MainActivity as the app shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private static View show(Fragment fragment) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    /** Lets the answer to the last report arrive: the app drops a report sent while one is out. */
    private static void settle() {
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start > 1000);
    }

    private static String lastReport(String name) {
        return server().state().lastRequest(Url.REPORT_VIDEO_REPORT).params.get(name);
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
        list.smoothScrollBy(0, 1);
        waitFor(() -> state.video(1001).play_num > 0);
        settle();
        GSYVideoManager.instance().getCurrentPlayer().onAutoCompletion();
        waitFor(() -> "3".equals(lastReport("type")));
        assertEquals("sv1001", lastReport("youtube_id"));

        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 20);

        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_container).performClick();
        assertEquals(VideoDetailActivity.class.getName(), VideoTests.nextStarted().getComponent().getClassName());
    }

    @Test
    public void kioskTheSiteDoesNotHaveShowsTheErrorPage() {
        VideoTests.freshUser(5);
        View root = show(YtVideoListFragment.newInstance("Nowhere"));
        waitFor(() -> root.findViewById(com.qr.common.R.id.base_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shortVideosPlayPageByPageFromTheirStreamUrls() {
        VideoTests.freshUser(5);
        State state = server().state();
        ViewPager2 pager = show(TiktokVideoFragment.newInstance(1)).findViewById(R.id.view_pager);
        // the main screen's own kiosk feed may play (and report) the same first video
        waitFor(() -> state.video(1001).play_num > 0);
        assertEquals(20, pager.getAdapter().getItemCount() - 1);
        settle();

        pager.setCurrentItem(1, false);
        // a device lays the page out in the next frame, long before the stream's address comes;
        // here the stand-in can answer first, and a page with no view starts nothing
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        waitFor(() -> state.video(1002).play_num == 1);
        settle();
        GSYVideoManager.instance().getCurrentPlayer().onAutoCompletion();
        waitFor(() -> "3".equals(lastReport("type")) && "1002".equals(lastReport("vid")));
    }
}
