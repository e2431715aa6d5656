package com.garnetec.base_library.music.manager.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A track pinned to the top of the list, by path.
 */
@Entity
public class PinnedMusicBean {

    @Id(autoincrement = true)
    private Long id;
    private String pathStr;

    @Generated
    public PinnedMusicBean(Long id, String pathStr) {
        this.id = id;
        this.pathStr = pathStr;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPathStr() {
        return this.pathStr;
    }

    public void setPathStr(String pathStr) {
        this.pathStr = pathStr;
    }
}
