package com.garnetec.base_library.free.fragment.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A free-touch curve: its name, the JSON list of its levels (0..1, one per 120 ms), the date it
 * was saved and a Base64 thumbnail. Presets carry a drawable in imgRes instead and are not stored.
 */
@Entity
public class FreeListBean {
    @Id(autoincrement = true)
    private Long ID;
    private String name;
    private String scaleStr;
    private String dateStr;
    private String baseImgStr;
    @Transient
    private int imgRes;

    public FreeListBean(Long ID, String name, String scaleStr, String dateStr,
            String baseImgStr) {
        this.ID = ID;
        this.name = name;
        this.scaleStr = scaleStr;
        this.dateStr = dateStr;
        this.baseImgStr = baseImgStr;
    }

    public FreeListBean() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScaleStr() {
        return this.scaleStr;
    }

    public void setScaleStr(String scaleStr) {
        this.scaleStr = scaleStr;
    }

    public String getDateStr() {
        return this.dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getBaseImgStr() {
        return this.baseImgStr;
    }

    public void setBaseImgStr(String baseImgStr) {
        this.baseImgStr = baseImgStr;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
