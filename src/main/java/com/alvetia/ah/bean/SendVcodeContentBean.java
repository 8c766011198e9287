/*
 * Holds two int values, code and sendvcode, whose names match the keys listed in the field
 * comment; both read 0 until set.
 */
package com.alvetia.ah.bean;

/**
 * 发送注册验证码到手机
 *
 */
public class SendVcodeContentBean {
    /**
     * code : 0
     * sendvcode : 1
     */

    private int code;
    private int sendvcode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSendvcode() {
        return sendvcode;
    }

    public void setSendvcode(int sendvcode) {
        this.sendvcode = sendvcode;
    }

    /**
     * Delegates to Object.toString, so the output shows class name and hash code rather than the
     * field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
