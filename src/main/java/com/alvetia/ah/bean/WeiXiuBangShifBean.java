package com.alvetia.ah.bean;

/**
 * Repair masters answer.
 */
public class WeiXiuBangShifBean {
}
