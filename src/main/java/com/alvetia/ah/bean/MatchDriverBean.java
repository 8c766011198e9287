package com.alvetia.ah.bean;

/**
 * Drivers matched to an order.
 */
public class MatchDriverBean {
}
