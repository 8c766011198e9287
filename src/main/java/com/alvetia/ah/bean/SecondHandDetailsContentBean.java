package com.alvetia.ah.bean;

/**
 * Second-hand machine details.
 */
public class SecondHandDetailsContentBean {
}
