package com.alvetia.ah.bean;

/**
 * One of my replies.
 */
public class WeixiuBangHuifuContentBean {
}
