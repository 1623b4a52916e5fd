/*
 * Parses the server's video detail response: the video itself, share data used by getShareInfo,
 * and recommended videos for the related list.
 */
package com.ralbetra.ay.module.home.videoDetail;

import com.ralbetra.ay.helper.share.ShareInfo;
import com.qr.common.base.IBaseInfo;

import java.util.List;

public class VideoInfoRoot implements IBaseInfo {
    public VideoInfo video_info;//视频
    public ShareInfo share_data;//分享内容的数据结构
    public List<VideoInfo> recommend_list;//推荐
}
