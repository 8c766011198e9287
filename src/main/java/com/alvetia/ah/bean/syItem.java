package com.alvetia.ah.bean;

/**
 * 首页模块的一项
 */
public class syItem {
}
