/*
 * Pairs a task with an int position supplied by the caller.
 */
package com.ralbetra.ay.module.wallet.entity;

public class TaskBean {

    public WelfareTaskInfo taskData;
    public int position;

    public TaskBean(WelfareTaskInfo taskData, int position) {
        this.taskData = taskData;
        this.position = position;
    }

}
