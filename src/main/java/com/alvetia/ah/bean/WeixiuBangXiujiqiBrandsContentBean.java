package com.alvetia.ah.bean;

/**
 * One brand a station repairs.
 */
public class WeixiuBangXiujiqiBrandsContentBean {
}
