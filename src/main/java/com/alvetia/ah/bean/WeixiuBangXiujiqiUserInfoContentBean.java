package com.alvetia.ah.bean;

/**
 * Station's user info.
 */
public class WeixiuBangXiujiqiUserInfoContentBean {
}
