/*
 * Holds the logged-in user's session and profile as one LitePal table row. Each private field
 * becomes a column, and the getters and setters are the only access to them. A row is filled
 * through the setters before LitePal stores it.
 */
package com.belsafen.app.DB;

import org.litepal.crud.LitePalSupport;

/**
 * 登录用户信息（LitePal 表）；有一行即为已登录，退出时删除。
 */
public class UserInfoDB extends LitePalSupport {
    /**
     * Every column is a String and starts as null, so a row read back holds null for any field
     * whose setter was never called.
     */
    private String mobile;
    /**
     * The session token is stored in the same row as the profile, so deleting that row removes
     * both together.
     */
    private String sessionId;
    private String nickName;
    private String photo;
    private String userId;
    private String personalized;
    /**
     * Birthday is kept as a plain String, so its format is whatever the setter received; nothing
     * here checks it.
     */
    private String birthday;
    /**
     * Gender is also a free String with no check on its value.
     */
    private String gender;
    /**
     * cityCode and provinceCode hold codes rather than names, and area is a separate String. All
     * three stay null unless their setters are called.
     */
    private String cityCode;
    private String provinceCode;
    private String area;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPersonalized() {
        return personalized;
    }

    public void setPersonalized(String personalized) {
        this.personalized = personalized;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
