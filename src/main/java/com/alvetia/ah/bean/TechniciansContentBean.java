package com.alvetia.ah.bean;

/**
 * One technician nearby.
 */
public class TechniciansContentBean {
}
