/*
 * Holds one summary row of a report: task number, driver, event date and address, created time,
 * three int statuses for report, survey and claim, and the reporter's name, id card and phone.
 * Getters return and setters replace each field with no checks, and toString prints all eleven
 * fields.
 */
package com.alvetia.ah.bean;

public class RepostsBean {

    /**
     * Strings start null and the dates stay as text, so a caller parses apear_date or created
     * itself before comparing them.
     */
    private String task_no;
    private String driver_name;
    private String apear_date;
    private String apear_address;
    private String created;
    /**
     * The three statuses are independent ints that start at 0; nothing here orders them, so a
     * claim status can be set without any report or survey status.
     */
    private int report_status;
    private int survey_status;
    private int claim_status;
    private String name;
    private String id_card;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTask_no() {
        return task_no;
    }

    public void setTask_no(String task_no) {
        this.task_no = task_no;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getApear_date() {
        return apear_date;
    }

    public void setApear_date(String apear_date) {
        this.apear_date = apear_date;
    }

    public String getApear_address() {
        return apear_address;
    }

    public void setApear_address(String apear_address) {
        this.apear_address = apear_address;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getReport_status() {
        return report_status;
    }

    public void setReport_status(int report_status) {
        this.report_status = report_status;
    }

    public int getSurvey_status() {
        return survey_status;
    }

    public void setSurvey_status(int survey_status) {
        this.survey_status = survey_status;
    }

    public int getClaim_status() {
        return claim_status;
    }

    public void setClaim_status(int claim_status) {
        this.claim_status = claim_status;
    }

    /**
     * Null strings print as the word null, so a row with no phone set shows phone=null, while an
     * unset status shows 0.
     */
    @Override
    public String toString() {
        return "RepostsBean [task_no=" + task_no + ", driver_name=" + driver_name + ", apear_date=" + apear_date
                + ", apear_address=" + apear_address + ", created=" + created + ", report_status=" + report_status
                + ", survey_status=" + survey_status + ", claim_status=" + claim_status + ", name=" + name + ", id_card="
                + id_card + ", phone=" + phone + "]";
    }
}
