/*
 * Carries a status string and one SecondHandBean, each with a plain getter and setter.
 */
package com.alvetia.ah.bean;

/**
 * 二手市场 相关数据
 */
public class SecondXGBean {
    private String status;
    private SecondHandBean second_hand;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SecondHandBean getSecond_hand() {
        return second_hand;
    }

    public void setSecond_hand(SecondHandBean second_hand) {
        this.second_hand = second_hand;
    }

    /**
     * Builds a readable dump of both fields: second_hand contributes its own toString result, and
     * an unset field prints as "null".
     */
    @Override
    public String toString() {
        return "SecondXGBean [status=" + status + ", second_hand=" + second_hand + "]";
    }

}
