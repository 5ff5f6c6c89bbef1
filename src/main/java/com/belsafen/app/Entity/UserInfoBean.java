/*
 * Profile answer with only getters and no constructor, so every field comes from deserialisation
 * alone. Any field absent from the answer stays null.
 */
package com.belsafen.app.Entity;

/**
 * A user's profile. birthday is yyyyMMdd, gender "M" or "F".
 */
public class UserInfoBean {

    private String nickName;
    private String photo;
    private String personalized;
    private String birthday;
    private String gender;
    /**
     * Region values are codes, not display names; area is kept as a separate String.
     */
    private String provinceCode;
    private String cityCode;
    private String area;

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPersonalized() {
        return personalized;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getArea() {
        return area;
    }
}
