package com.alvetia.ah.bean;

// News details answer; the app reads none of its fields.
public class DetailsNewsContentBean {

}
