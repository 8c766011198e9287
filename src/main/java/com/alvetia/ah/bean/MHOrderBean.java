/*
 * Holds a result code and msg with one waiting_order and a list of repair_infos. Nothing links
 * code to which of the other fields is filled, so a caller must null-check waiting_order and
 * repair_infos on their own; code reads 0 until set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class MHOrderBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MHOrderNoContentBean getWaiting_order() {
        return waiting_order;
    }

    public void setWaiting_order(MHOrderNoContentBean waiting_order) {
        this.waiting_order = waiting_order;
    }

    private MHOrderNoContentBean waiting_order;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MHOrderYesContentBean> getRepair_infos() {
        return repair_infos;
    }

    public void setRepair_infos(List<MHOrderYesContentBean> repair_infos) {
        this.repair_infos = repair_infos;
    }

    private List<MHOrderYesContentBean> repair_infos;
}
