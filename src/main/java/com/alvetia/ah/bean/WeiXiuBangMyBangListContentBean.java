package com.alvetia.ah.bean;

/**
 * One entry of my repair help list.
 */
public class WeiXiuBangMyBangListContentBean {
}
