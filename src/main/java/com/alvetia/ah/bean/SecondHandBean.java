package com.alvetia.ah.bean;

/**
 * Second-hand machine of the change answer.
 */
public class SecondHandBean {
}
