package com.alvetia.ah.bean;

/**
 * One entry of the repair help list.
 */
public class WeiXiuBangBangListContentBean {
}
