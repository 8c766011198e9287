package com.alvetia.ah.bean;

/**
 * Answer of the person data change.
 */
public class NJLPBean {
}
