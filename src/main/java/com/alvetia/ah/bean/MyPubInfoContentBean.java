package com.alvetia.ah.bean;

/**
 * One of my published entries.
 */
public class MyPubInfoContentBean {
}
