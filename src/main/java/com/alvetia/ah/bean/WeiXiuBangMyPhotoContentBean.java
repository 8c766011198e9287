package com.alvetia.ah.bean;

/**
 * One of my album photos.
 */
public class WeiXiuBangMyPhotoContentBean {
}
