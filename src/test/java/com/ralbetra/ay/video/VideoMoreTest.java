/*
 * Tests the category list screen opened by VideoMoreActivity.go. The first page has 20 videos with
 * ad rows mixed in, and an ad row is filled from the ad pool. The category's 21st video loads at
 * the list's end, and opening a detail replaces this screen. A failed load-more must leave the
 * list on screen. videos() counts content rows only, so ad rows never change the video counts.
 */
package com.ralbetra.ay.video;

import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.qr.common.net.Url;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.home.videoDetail.VideoDetailActivity;
import com.ralbetra.ay.module.home.videoList.VideoListMultiEntity;
import com.ralbetra.ay.module.home.videoList.VideoListNoPlayerMultiAdapter;
import com.ralbetra.ay.module.home.videoMore.VideoMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Api;
import standin.VideoApi;

@RunWith(RobolectricTestRunner.class)
public class VideoMoreTest {

    private static int videos(VideoListNoPlayerMultiAdapter adapter) {
        int count = 0;
        for (VideoListMultiEntity row : adapter.getData()) {
            // Only TYPE_CONTENT rows count; ad rows are skipped.
            if (row.getItemType() == VideoListMultiEntity.TYPE_CONTENT) count++;
        }
        return count;
    }

    @Test
    public void categoryPagesWithAdsLoadsMoreAndOpensADetailInItsPlace() {
        VideoTests.freshUser(5);
        VideoMoreActivity.go(RuntimeEnvironment.getApplication(), 2, 0, "Music");
        VideoMoreActivity activity = Robolectric.buildActivity(VideoMoreActivity.class, VideoTests.nextStarted()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_video_list);
        VideoListNoPlayerMultiAdapter adapter = (VideoListNoPlayerMultiAdapter) list.getAdapter();
        waitFor(() -> videos(adapter) == 20);
        assertEquals("Music", ((TextView) activity.findViewById(com.qr.common.R.id.base_title)).getText().toString());
        // 24 rows hold the 20 videos and 4 other rows.
        assertEquals(24, adapter.getData().size());

        // an ad row shows the ad the pool holds for the category list's key
        int ad = 0;
        while (adapter.getData().get(ad).getItemType() != VideoListMultiEntity.TYPE_AD) ad++;
        // Copied to an effectively final local so the lambda below can use it.
        int adRow = ad;
        list.scrollToPosition(adRow);
        // The row counts as filled once its ad container has a child view.
        waitFor(() -> list.findViewHolderForAdapterPosition(adRow) != null && ((ViewGroup) list
                .findViewHolderForAdapterPosition(adRow).itemView.findViewById(R.id.fl_ad_container)).getChildCount() > 0);

        // the 21st and last video of category 2 comes when the list's end shows
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Category 2 has 21 videos, so the second page adds one and the count goes from 20 to 21.
        waitFor(() -> videos(adapter) == 21);

        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(VideoDetailActivity.class.getName(), VideoTests.nextStarted().getComponent().getClassName());
        // Opening a video also finishes this screen, so the detail takes its place.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadMoreKeepsTheListShown() {
        VideoTests.freshUser(5);
        VideoMoreActivity.go(RuntimeEnvironment.getApplication(), 1, 0, "Funny");
        VideoMoreActivity activity = Robolectric.buildActivity(VideoMoreActivity.class, VideoTests.nextStarted()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_video_list);
        VideoListNoPlayerMultiAdapter adapter = (VideoListNoPlayerMultiAdapter) list.getAdapter();
        waitFor(() -> videos(adapter) == 20);
        // the second page's request fails, as in a brief network drop
        server().route(Url.VIDEO_TAGS_CATE_VIDEO, req -> Api.fail(-10000, "server error"));
        try {
            list.scrollToPosition(adapter.getItemCount() - 1);
            // Only the load-more module marks the failure.
            waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            // In finally, the normal routes come back even if the wait fails, so later requests
            // get real answers.
            new VideoApi().register(server());
        }
        // The error page stays hidden and the content stays shown, so the 20 loaded videos remain.
        assertEquals(View.GONE, activity.findViewById(com.qr.common.R.id.base_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.qr.common.R.id.base_content).getVisibility());
    }
}
