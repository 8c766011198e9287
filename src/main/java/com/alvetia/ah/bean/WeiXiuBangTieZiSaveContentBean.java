package com.alvetia.ah.bean;

/**
 * One saved post.
 */
public class WeiXiuBangTieZiSaveContentBean {
}
