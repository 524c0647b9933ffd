package com.dalvolor.course.helper.bean;

import java.util.List;

/**
 * The medal catalogue: by (praise) and pp (to improve).
 */
public class MedalEvealuateBean {
    private List<MedalBean> by;
    private List<MedalBean> pp;

    public List<MedalBean> getBy() {
        return by;
    }

    public List<MedalBean> getPp() {
        return pp;
    }
}
