/*
 * Pairs an int code with a list of TechniciansContentBean, matching the two keys named in the
 * field comment; the list stays null until setTechnicians is called.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 获取附近的专业技师
 *
 */
public class TechniciansBean {

    /**
     * code : 0
     * technicians : []
     */

    private int code;
    private List<TechniciansContentBean> technicians;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TechniciansContentBean> getTechnicians() {
        return technicians;
    }

    public void setTechnicians(List<TechniciansContentBean> technicians) {
        this.technicians = technicians;
    }

    /**
     * Returns Object's class-name-and-hash form, not the fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
