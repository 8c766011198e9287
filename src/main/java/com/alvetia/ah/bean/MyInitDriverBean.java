/*
 * Groups a response's int code with one MyInitDriverContentBean and a list of
 * DriverMarchineContentBean, each read and replaced through a plain getter and setter.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 我的信息
 */
public class MyInitDriverBean {

    private int code;
    private MyInitDriverContentBean driver;
    private List<DriverMarchineContentBean> driver_marchine;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MyInitDriverContentBean getDriver() {
        return driver;
    }

    public void setDriver(MyInitDriverContentBean driver) {
        this.driver = driver;
    }

    public List<DriverMarchineContentBean> getDriver_marchine() {
        return driver_marchine;
    }

    public void setDriver_marchine(List<DriverMarchineContentBean> driver_marchine) {
        this.driver_marchine = driver_marchine;
    }

    @Override
    public String toString() {
        // String concatenation calls toString on driver and on the list, and prints "null" for
        // either one that is unset.
        return "MyInitDriverBean [code=" + code + ", driver=" + driver + ", driver_marchine=" + driver_marchine + "]";
    }


}
