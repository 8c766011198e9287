package com.alvetia.ah.bean;

// Machinery of a cooperation entry; the app reads none of its fields.
public class Cooperation_machineryContentBean {

}
