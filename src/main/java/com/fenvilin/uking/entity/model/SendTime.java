/*
 * Holds a day string, an hour value, five independent boolean flags and a selected marker. All are
 * set through setters, with no logic linking one to another.
 */
package com.fenvilin.uking.entity.model;

/**
 * 发货时间
 */

public class SendTime {

    /**
     * Defaults to 0 when never set; nothing in the class checks it against the five flags.
     */
    private int currentHour;//当前服务器时间 小时
    private String day;//日期
    /**
     * Each flag defaults to false, and setting one does not change the others.
     */
    private boolean time9;
    private boolean time11;
    private boolean time13;
    private boolean time15;
    private boolean time17;
    /**
     * The getter is isSelect() and the setter is setSelect(), so bean tools see a boolean property
     * named select.
     */
    private boolean isSelect;

    public int getCurrentHour() {
        return currentHour;
    }

    public void setCurrentHour(int currentHour) {
        this.currentHour = currentHour;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isTime9() {
        return time9;
    }

    public void setTime9(boolean time9) {
        this.time9 = time9;
    }

    public boolean isTime11() {
        return time11;
    }

    public void setTime11(boolean time11) {
        this.time11 = time11;
    }

    public boolean isTime13() {
        return time13;
    }

    public void setTime13(boolean time13) {
        this.time13 = time13;
    }

    public boolean isTime15() {
        return time15;
    }

    public void setTime15(boolean time15) {
        this.time15 = time15;
    }

    public boolean isTime17() {
        return time17;
    }

    public void setTime17(boolean time17) {
        this.time17 = time17;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
