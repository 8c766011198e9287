package com.alvetia.ah.bean;

// A brand of a machinery entry; the app reads none of its fields.
public class BrandsContentBean {

}
