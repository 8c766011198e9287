package com.alvetia.ah.bean;

// An image of IndexDetacalBean; the app reads none of its fields.
public class DeticalImages {

}
