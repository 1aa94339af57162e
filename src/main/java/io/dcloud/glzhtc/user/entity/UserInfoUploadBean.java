/*
 * Gathers the profile fields to send: id, nickname, birthday text, gender code, picture and
 * mobile. The caller fills it through the setters. Nothing here checks or formats a value, so the
 * birthday must already match its pattern.
 */
package io.dcloud.glzhtc.user.entity;

/**
 * The profile that UserInfoActivity sends.
 */
public class UserInfoUploadBean {

    private int id;
    private String nickname;
    /**
     * Birthday, "yyyy-MM-dd".
     */
    private String age;
    /**
     * Gender is an int code; left unset it is 0.
     */
    private int gender;
    private String picture;
    /**
     * The mobile number is plain text with no format check.
     */
    private String mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
