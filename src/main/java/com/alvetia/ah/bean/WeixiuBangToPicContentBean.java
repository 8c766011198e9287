package com.alvetia.ah.bean;

/**
 * One topic of a list.
 */
public class WeixiuBangToPicContentBean {
}
