/*
 * Holds the wheel contents for the check-in dialog: how many chapter rows and question-set rows to
 * offer, and the list of penalty texts. A new instance starts from reset's defaults of 5, 5 and
 * five texts.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

import java.util.ArrayList;
import java.util.List;

class SignConfig {
    /**
     * 章的最大值，从1-最大值
     */
    private int chapterCount;
    /**
     * 题目的最大值 从1-最大值
     */
    private int questionCount;
    /**
     * 惩罚措施
     */
    private List<String> things;

    public SignConfig() {
        this.reset();
    }

    public void reset() {
        this.chapterCount = 5;
        this.questionCount = 5;
        this.things = new ArrayList<>(5);
        this.things.add("打断自己的腿");
        this.things.add("一天不吃肉");
        this.things.add("一周都吃素");
        this.things.add("直播吃小米");
        this.things.add("一周胖三斤");
    }

    public void setChapterCount(int chapterCount) {
        // No range check; 0 gives an empty chapter wheel.
        this.chapterCount = chapterCount;
    }

    public void setThings(List<String> things) {
        // Stores the given list itself, so later changes to it show through.
        this.things = things;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionCount() {
        return this.questionCount;
    }

    public List<String> getThings() {
        return things;
    }
}
