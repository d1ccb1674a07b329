/*
 * Fixed Chinese option labels for a feedback form: top-level feedback types, course-content issue
 * kinds, content sections, and issue lists for textbook, answer explanation, video and question
 * problems.
 */
package com.baidu.acctbgbedu.main.ui;

public class StringArrayConstants {
    public static final String[] FEEDBACK_TYPES = {"课程内容问题", "测验试题问题", "App功能问题", "其他"};
    public static final String[] COURSE_CONTENT_ISSUES = {"教材知识点问题", "教材精编问题", "视频讲解问题", "试题相关问题", "其他"};
    public static final String[] CONTENT_SECTIONS = {"关于教材精编", "关于问答题讲解", "关于视频", "关于试题"};
    /**
     * TEXTBOOK_ISSUES and ANSWER_ISSUES hold the same four labels as separate arrays.
     */
    public static final String[] TEXTBOOK_ISSUES = {"文不对题", "内容过期", "排版混乱", "内容错误混乱"};
    public static final String[] ANSWER_ISSUES = {"文不对题", "内容过期", "排版混乱", "内容错误混乱"};
    public static final String[] VIDEO_ISSUES = {"文不对题", "内容过期", "无法播放", "内容错误", "视频不清晰"};
    public static final String[] QUESTION_ISSUES = {"题目错误", "选项错误", "显示错误"};
}
