/*
 * Holds the daily interstitial task settings for three places: video info, welfare and sign. Each
 * entry has a task id, a trigger interval and an on/off status.
 */
package com.ralbetra.ay.helper.insertScreen;

import com.qr.common.base.IBaseInfo;

public class InsertTaskInfo implements IBaseInfo {
    /**
     * video_info : {"task_id":"string","interval_num":0,"status":0}
     * welfare : {"task_id":"string","interval_num":0,"status":0}
     * sign : {"task_id":"string","interval_num":0,"status":0}
     */

    public InsertTaskItemInfo video_info;
    public InsertTaskItemInfo welfare;
    public InsertTaskItemInfo sign;

    public class InsertTaskItemInfo implements IBaseInfo {
        /**
         * task_id : string
         * interval_num : 0
         * status : 0
         */

        //任务ID
        public String task_id;
        // 触发条件
        public int interval_num;
        /**
         * 任务状态( 1为开启 ，0 为关闭 )
         */
        public int status;

        /**
         * 任务是否开启
         */
        public boolean isOpenTask() {
            // A task counts as on only when status is 1 and interval_num is positive, so status 1
            // with an interval of 0 still counts as off.
            return 1 == status && interval_num > 0;
        }
    }
}
