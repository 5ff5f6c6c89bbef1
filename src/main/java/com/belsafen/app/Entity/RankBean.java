package com.belsafen.app.Entity;

/**
 * A competition result of a user: season (sign), fans gained, rank, prize in cents and the game
 * status (0 deleted .. 5 prize paid).
 */
public class RankBean {

    private String sign;
    private int incrCount;
    private int rank;
    private int money;
    private int status;

    public String getSign() {
        return sign;
    }

    public int getIncrCount() {
        return incrCount;
    }

    public int getRank() {
        return rank;
    }

    public int getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
