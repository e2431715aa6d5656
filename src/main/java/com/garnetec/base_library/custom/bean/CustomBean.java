/*
 * greenDAO entity for table CUSTOM_BEAN, read and written through CustomBeanDao. The id is the
 * autoincrement row key and stays null until the bean is first inserted; name and cusListStr are
 * plain text columns.
 */
package com.garnetec.base_library.custom.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A saved custom pattern: its name and the JSON list of its steps (CusModeBean).
 */
@Entity
public class CustomBean {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String cusListStr;

    /**
     * Used by CustomBeanDao.readEntity to build a bean from a cursor row, passing null for NULL
     * columns.
     */
    public CustomBean(Long id, String name, String cusListStr) {
        this.id = id;
        this.name = name;
        this.cusListStr = cusListStr;
    }

    /**
     * Lets greenDAO and callers create an empty bean and fill it with setters.
     */
    public CustomBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCusListStr() {
        return this.cusListStr;
    }

    public void setCusListStr(String cusListStr) {
        this.cusListStr = cusListStr;
    }
}
