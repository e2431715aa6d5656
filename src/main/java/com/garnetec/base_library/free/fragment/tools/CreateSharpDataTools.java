package com.garnetec.base_library.free.fragment.tools;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.free.fragment.bean.FreeListBean;

import java.util.ArrayList;

/**
 * The preset curves of the free-touch list. Each is a list of levels 0..1, one per 120 ms (the
 * rate ShowFreeDialog plays them at), stored as JSON like a saved curve. Presets have no date.
 */
public class CreateSharpDataTools {

    /** Samples in one preset: 80, the width PlayLineView draws (9.6 s). */
    private static final int SIZE = 80;

    public static ArrayList<FreeListBean> getSharpDataList(Context context) {
        ArrayList<FreeListBean> list = new ArrayList<>();
        list.add(create(context.getString(R.string.custom_sharp_wave), R.drawable.custom_sharp_wave, wave()));
        list.add(create(context.getString(R.string.custom_sharp_zigzag), R.drawable.custom_sharp_zigzag, zigzag()));
        list.add(create(context.getString(R.string.custom_sharp_step), R.drawable.custom_sharp_step, step()));
        list.add(create(context.getString(R.string.custom_sharp_rise), R.drawable.custom_sharp_rise, rise()));
        list.add(create(context.getString(R.string.custom_sharp_pulse), R.drawable.custom_sharp_pulse, pulse()));
        return list;
    }

    private static FreeListBean create(String name, int imgRes, ArrayList<Float> points) {
        FreeListBean bean = new FreeListBean();
        bean.setName(name);
        bean.setImgRes(imgRes);
        bean.setScaleStr(GsonUtils.toJson(points));
        bean.setDateStr("");
        return bean;
    }

    /** Smooth rise and fall, four periods of 20 samples (2.4 s). */
    private static ArrayList<Float> wave() {
        ArrayList<Float> ps = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            ps.add(round(0.5 + 0.5 * Math.sin(2 * Math.PI * i / 20.0 - Math.PI / 2)));
        }
        return ps;
    }

    /** Straight rise and fall, 0 to 1 in 10 samples and back. */
    private static ArrayList<Float> zigzag() {
        ArrayList<Float> ps = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            int p = i % 20;
            ps.add(round(p <= 10 ? p / 10.0 : (20 - p) / 10.0));
        }
        return ps;
    }

    /** Four levels held for 10 samples each, up then down. */
    private static ArrayList<Float> step() {
        double[] levels = {0.25, 0.5, 0.75, 1.0, 0.75, 0.5, 0.25, 0.0};
        ArrayList<Float> ps = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            ps.add(round(levels[(i / 10) % levels.length]));
        }
        return ps;
    }

    /** Slow climb from 0 to 1 over 20 samples, then a drop, four times. */
    private static ArrayList<Float> rise() {
        ArrayList<Float> ps = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            ps.add(round((i % 20) / 19.0));
        }
        return ps;
    }

    /** Short full beats: two samples at 1, then a pause of 6. */
    private static ArrayList<Float> pulse() {
        ArrayList<Float> ps = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            ps.add((i % 8) < 2 ? 1f : 0f);
        }
        return ps;
    }

    private static float round(double v) {
        return Math.round(v * 100) / 100f;
    }
}
