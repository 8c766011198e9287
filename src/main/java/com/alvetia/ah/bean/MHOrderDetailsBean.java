/*
 * Holds a result code, msg and order_status together with one MHOrderDetailsWaitContentBean and
 * one MHOrderDetailsRepairContentBean, all set and read through accessors. Nothing ties
 * order_status to which detail object is present, so each may be null until its setter runs.
 */
package com.alvetia.ah.bean;

public class MHOrderDetailsBean {
    private int code;
    /**
     * code and order_status are separate ints that both default to 0, so an unset value cannot be
     * told apart from a real 0.
     */
    private int order_status;

    public MHOrderDetailsWaitContentBean getWaiting_order() {
        return waiting_order;
    }

    public void setWaiting_order(MHOrderDetailsWaitContentBean waiting_order) {
        this.waiting_order = waiting_order;
    }

    private MHOrderDetailsWaitContentBean waiting_order;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MHOrderDetailsRepairContentBean getRepair_info() {
        return repair_info;
    }

    public void setRepair_info(MHOrderDetailsRepairContentBean repair_info) {
        this.repair_info = repair_info;
    }

    private MHOrderDetailsRepairContentBean repair_info;
}
