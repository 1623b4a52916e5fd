package com.ralbetra.ay.module.withdraw.bean;

/**
 * One input field description for a tab. key selects which confirmation row the field drives.
 */
public class Style {
    public int key; // 1：account    2：name    3：bank
    public String prompt;// 前端引导用户输入时的文字描述
    public String prompt_sub;// 输入框内的提示文字
    public String prompt_list;// 展示在记录列表上的文字
}
