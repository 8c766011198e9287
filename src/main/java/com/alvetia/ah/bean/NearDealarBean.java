/*
 * Pairs a total_number count with a list of NearDealarContent entries; the count is a separate
 * field and is not checked against the list's size.
 */
package com.alvetia.ah.bean;

import java.util.List;

/**
 * 附近经销商
 */
public class NearDealarBean {

    private int total_number;
    private List<NearDealarContent> distributors;


	public int getTotal_number() {
		return total_number;
	}

	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}

	public List<NearDealarContent> getDistributors() {
        return distributors;
    }

    public void setDistributors(List<NearDealarContent> distributors) {
        this.distributors = distributors;
    }

    @Override
    public String toString() {
        // Prints "null" for an unset list.
        return "NearDealarBean [total_number=" + total_number + ", distributors=" + distributors + "]";
    }

}
