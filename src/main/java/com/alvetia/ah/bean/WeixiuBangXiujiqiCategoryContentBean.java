package com.alvetia.ah.bean;

/**
 * One category a station repairs.
 */
public class WeixiuBangXiujiqiCategoryContentBean {
}
