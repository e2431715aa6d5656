package com.garnetec.base_library.login.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The shop account linked to the member ("user_info.shopify"), stored beside the user. May be
 * absent.
 */
@Entity
public class LoginShopifyBean {

    @Id
    private Long id;
    private String customerId;

    public LoginShopifyBean(Long id, String customerId) {
        this.id = id;
        this.customerId = customerId;
    }

    public LoginShopifyBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
