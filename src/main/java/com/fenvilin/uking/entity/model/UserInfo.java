package com.fenvilin.uking.entity.model;

/**
 * The profile shown on the "me" tab. agency is non-empty for an agent and may be null.
 */
public class UserInfo {

    private String invite_code;
    private String head_img;
    private String nickname;
    private int score;
    private String rank_name;
    private String rank_img;
    private String agency;

    public String getInvite_code() {
        return invite_code;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public int getScore() {
        return score;
    }

    public String getRank_name() {
        return rank_name;
    }

    public String getRank_img() {
        return rank_img;
    }

    public String getAgency() {
        return agency;
    }
}
