package com.alvetia.ah.bean;

/**
 * News list answer.
 */
public class NewNewsListBean {
}
