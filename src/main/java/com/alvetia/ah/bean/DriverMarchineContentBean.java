package com.alvetia.ah.bean;

// A driver's machine; the app reads none of its fields.
public class DriverMarchineContentBean {

}
