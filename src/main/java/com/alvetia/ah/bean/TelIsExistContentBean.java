/*
 * Holds an int code and an int existing, matching the keys in the field comment; both read 0 until
 * set.
 */
package com.alvetia.ah.bean;

/**
 * 根据手机号判断该手机号是否已经注册
 *
 */
public class TelIsExistContentBean {
    /**
     * code : 0
     * existing : 1
     */

    private int code;
    private int existing;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getExisting() {
        return existing;
    }

    public void setExisting(int existing) {
        this.existing = existing;
    }

    /**
     * Uses Object's form, so the field values never appear in the output.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
