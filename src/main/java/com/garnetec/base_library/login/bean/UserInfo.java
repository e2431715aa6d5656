/*
 * Plain entity for the member, used both as a parsed reply and as the single USER_INFO row. The
 * full constructor takes the ten stored values in column order for UserInfoDao.readEntity. The
 * empty one serves callers that fill fields afterwards. dbId is only the local row key and is
 * separate from the server's id.
 */
package com.garnetec.base_library.login.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * The logged-in member, as the server sends it in "user_info" and as it is stored locally
 * (one row) with the session token.
 */
@Entity
public class UserInfo {

    /**
     * Null until the row is inserted; UserInfoDao.updateKeyAfterInsert then fills it.
     * IUser.setUserInfo sets it to null before inserting, so each stored user gets a new row id.
     */
    @Id(autoincrement = true)
    private Long dbId;
    /**
     * The server's member id as text; unrelated to dbId.
     */
    private String id;
    private String email;
    private String nickname;
    private String photo;
    /** 0 not shown, 1 male, 2 female. */
    private int gender;
    private int age;
    private String address;
    private boolean verifyEmail;
    /**
     * IUser.isLogin treats only a non-null, non-empty value as a session.
     */
    private String tokenValue;
    /**
     * Not a table column and has no setter here. It is lost whenever the user is reloaded from the
     * database; IUser keeps the shop account in its own table.
     */
    @Transient
    private LoginShopifyBean shopify;

    /**
     * Argument order matches USER_INFO columns 0 to 9. readEntity passes cursor values
     * positionally, so reordering parameters silently swaps fields.
     */
    public UserInfo(Long dbId, String id, String email, String nickname, String photo, int gender,
                    int age, String address, boolean verifyEmail, String tokenValue) {
        this.dbId = dbId;
        this.id = id;
        this.email = email;
        this.nickname = nickname;
        this.photo = photo;
        this.gender = gender;
        this.age = age;
        this.address = address;
        this.verifyEmail = verifyEmail;
        this.tokenValue = tokenValue;
    }

    public UserInfo() {
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getVerifyEmail() {
        return verifyEmail;
    }

    public void setVerifyEmail(boolean verifyEmail) {
        this.verifyEmail = verifyEmail;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public LoginShopifyBean getShopify() {
        return shopify;
    }
}
