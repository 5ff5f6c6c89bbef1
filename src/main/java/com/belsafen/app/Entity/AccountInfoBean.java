/*
 * Holds an account's balance, usable money, points, coupons and red packets as plain fields with
 * getters and setters.
 */
package com.belsafen.app.Entity;

public class AccountInfoBean {

    /**
     * All five amounts are ints, so they carry only whole numbers, and each reads 0 until set.
     */
    private int balance;
    private int usableMoney;
    private int point;
    private int coupons;
    private int redPacket;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getUsableMoney() {
        return usableMoney;
    }

    public void setUsableMoney(int usableMoney) {
        this.usableMoney = usableMoney;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public int getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(int redPacket) {
        this.redPacket = redPacket;
    }
}
