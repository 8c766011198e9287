/*
 * Holds one report record: the reporter's name, id card and phone, driver, policy number, the
 * date, address and reason of the event, report number, contact details, results, an int audit
 * status, handled and created stamps, and string fields for many images plus the opening bank.
 * Every field except audit_status is a string, so dates and numbers arrive as text and images as
 * whatever string the caller stores.
 */
package com.alvetia.ah.bean;

public class ReportBean {

    /**
     * Image fields are plain strings with no format check; each setter stores what it is given,
     * null or empty string included.
     */
    private String other_img;
    private String agricultural_machinery_img;
    private String accident_img;
    private String lost_img;
    private String name;
    /**
     * id_card and phone sit beside id_card_img and bank_card_img but are unrelated fields;
     * updating the text does not clear or replace the matching image.
     */
    private String id_card;
    private String phone;
    private String driver_name;
    private String policy_no;
    /**
     * apear_date is text like the other dates, so comparing two reports by it as strings orders
     * them correctly only when both use the same fixed-width layout.
     */
    private String apear_date;
    private String apear_address;
    private String apear_reason;
    private String lost_sate;
    private String report_no;
    private String contact;
    private String contact_phone;
    private String results;
    /**
     * The only primitive field, so it reads 0 when unset while every other field reads null.
     */
    private int audit_status;
    private String handled;
    /**
     * created and handled are stored as text; nothing here parses them or checks that handled
     * comes after created.
     */
    private String created;
    private String invoice_img;
    private String id_card_img;
    private String medical_book_img;
    private String medical_list_img;
    private String medical_invoice_img;
    private String bank_card_img;
    private String opening_bank;

    /**
     * Accessors do not follow field order; the medical_invoice_img pair comes first, and the
     * repair_quotation_img pair follows before that field is even declared.
     */
    public String getMedical_invoice_img() {
        return medical_invoice_img;
    }

    public void setMedical_invoice_img(String medical_invoice_img) {
        this.medical_invoice_img = medical_invoice_img;
    }

    /**
     * Reads repair_quotation_img, which is declared further down; Java lets a method use a field
     * declared later in the class, so the placement has no effect.
     */
    public String getRepair_quotation_img() {
        return repair_quotation_img;
    }

    public void setRepair_quotation_img(String repair_quotation_img) {
        this.repair_quotation_img = repair_quotation_img;
    }

    /**
     * Declared among the methods rather than with the other fields, yet it is an ordinary instance
     * field that starts null like the rest and is also left out of toString.
     */
    private String repair_quotation_img;

    public String getInvoice_img() {
        return invoice_img;
    }

    public void setInvoice_img(String invoice_img) {
        this.invoice_img = invoice_img;
    }

    public String getBank_card_img() {
        return bank_card_img;
    }

    public void setBank_card_img(String bank_card_img) {
        this.bank_card_img = bank_card_img;
    }

    public String getOpening_bank() {
        return opening_bank;
    }

    public void setOpening_bank(String opening_bank) {
        this.opening_bank = opening_bank;
    }

    public String getMedical_book_img() {
        return medical_book_img;
    }

    public void setMedical_book_img(String medical_book_img) {
        this.medical_book_img = medical_book_img;
    }

    public String getMedical_list_img() {
        return medical_list_img;
    }

    public void setMedical_list_img(String medical_list_img) {
        this.medical_list_img = medical_list_img;
    }

    public String getId_card_img() {
        return id_card_img;
    }

    public void setId_card_img(String id_card_img) {
        this.id_card_img = id_card_img;
    }

    public String getOther_img() {
        return other_img;
    }

    public void setOther_img(String other_img) {
        this.other_img = other_img;
    }

    public String getAgricultural_machinery_img() {
        return agricultural_machinery_img;
    }

    public void setAgricultural_machinery_img(String agricultural_machinery_img) {
        this.agricultural_machinery_img = agricultural_machinery_img;
    }

    public String getAccident_img() {
        return accident_img;
    }

    public void setAccident_img(String accident_img) {
        this.accident_img = accident_img;
    }

    public String getLost_img() {
        return lost_img;
    }

    public void setLost_img(String lost_img) {
        this.lost_img = lost_img;
    }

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

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getPolicy_no() {
        return policy_no;
    }

    public void setPolicy_no(String policy_no) {
        this.policy_no = policy_no;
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

    public String getApear_reason() {
        return apear_reason;
    }

    public void setApear_reason(String apear_reason) {
        this.apear_reason = apear_reason;
    }

    public String getLost_sate() {
        return lost_sate;
    }

    public void setLost_sate(String lost_sate) {
        this.lost_sate = lost_sate;
    }

    public String getReport_no() {
        return report_no;
    }

    public void setReport_no(String report_no) {
        this.report_no = report_no;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public String getHandled() {
        return handled;
    }

    public void setHandled(String handled) {
        this.handled = handled;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Prints the sixteen fields from name through created; the eleven image fields and
     * opening_bank are left out, so two reports that differ only in attachments or bank print the
     * same. Null fields show as the text null.
     */
    @Override
    public String toString() {
        return "ReportBean [name=" + name + ", id_card=" + id_card + ", phone=" + phone
                + ", driver_name=" + driver_name + ", policy_no=" + policy_no + ", apear_date="
                + apear_date + ", apear_address=" + apear_address + ", apear_reason=" + apear_reason
                + ", lost_sate=" + lost_sate + ", report_no=" + report_no + ", contact=" + contact
                + ", contact_phone=" + contact_phone + ", results=" + results + ", audit_status="
                + audit_status + ", handled=" + handled + ", created=" + created + "]";
    }
}
