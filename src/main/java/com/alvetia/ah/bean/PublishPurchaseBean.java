/*
 * Holds a status code, a field name and message, and four int values named brand_id, category_id3,
 * age and price_range. toString prints all seven fields.
 */
package com.alvetia.ah.bean;

public class PublishPurchaseBean {

    /**
     * Ints default to 0, so an unset status, brand_id, category_id3, age or price_range reads as 0
     * and looks the same as an explicit 0.
     */
    private int status;
    /**
     * field and message start null, and toString prints them as the text null when unset.
     */
    private String field;
    private String message;
    private int brand_id;
    private int category_id3;
    private int age;
    private int price_range;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getCategory_id3() {
        return category_id3;
    }

    public void setCategory_id3(int category_id3) {
        this.category_id3 = category_id3;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPrice_range() {
        return price_range;
    }

    public void setPrice_range(int price_range) {
        this.price_range = price_range;
    }

    @Override
    public String toString() {
        return "PublishPurchaseBean [status=" + status + ", field=" + field + ", message=" + message + ", brand_id="
                + brand_id + ", category_id3=" + category_id3 + ", age=" + age + ", price_range=" + price_range + "]";
    }
}
