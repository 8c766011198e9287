/*
 * Holds one machinery entry: an id, a category id and name, a number, five numbered int parameters
 * and lists of CateparamContentBean and BrandsContentBean. Each member is stored and returned by
 * its own accessor pair, with ints at 0 and the category name and lists null until set. Nothing
 * checks the parameters against cateparam or brands, so keeping them consistent is up to the
 * caller.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class MachineryContentBean {
    private int id;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    private String category_name;

    private int category_id;
    /**
     * parameter_1 to parameter_5 are independent ints, each 0 until set; none is validated or tied
     * to an entry in cateparam.
     */
    private int parameter_1;
    private int parameter_2;
    private int parameter_3;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * number is a plain int set and read as given; it is not computed from any list in this class.
     */
    private int number;
    private int parameter_4;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CateparamContentBean> getCateparam() {
        return cateparam;
    }

    public void setCateparam(List<CateparamContentBean> cateparam) {
        this.cateparam = cateparam;
    }

    /**
     * cateparam starts null, and the setter keeps the caller's list itself, so later changes to
     * that list show through getCateparam.
     */
    private List<CateparamContentBean> cateparam;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getParameter_1() {
        return parameter_1;
    }

    public void setParameter_1(int parameter_1) {
        this.parameter_1 = parameter_1;
    }

    public int getParameter_2() {
        return parameter_2;
    }

    public void setParameter_2(int parameter_2) {
        this.parameter_2 = parameter_2;
    }

    public int getParameter_3() {
        return parameter_3;
    }

    public void setParameter_3(int parameter_3) {
        this.parameter_3 = parameter_3;
    }

    public int getParameter_4() {
        return parameter_4;
    }

    public void setParameter_4(int parameter_4) {
        this.parameter_4 = parameter_4;
    }

    public int getParameter_5() {
        return parameter_5;
    }

    public void setParameter_5(int parameter_5) {
        this.parameter_5 = parameter_5;
    }

    private int parameter_5;

    /**
     * Delegates to Object.toString, so the result is the class name and hash code, not the id,
     * category or parameters.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public List<BrandsContentBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsContentBean> brands) {
        this.brands = brands;
    }

    /**
     * brands starts null like cateparam, so iterate it only after a null check.
     */
    private List<BrandsContentBean> brands;
}
