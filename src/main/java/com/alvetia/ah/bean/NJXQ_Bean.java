/*
 * Holds a response code and three ReportBean references named claim, report and survey, each with
 * a plain getter and setter.
 */
package com.alvetia.ah.bean;

/**
 * 我的信息
 *
 */
public class NJXQ_Bean {

    private int code;
    private ReportBean claim;
    private ReportBean report;
    private ReportBean survey;
 
    public ReportBean getClaim() {
		return claim;
	}

	public void setClaim(ReportBean claim) {
		this.claim = claim;
	}

	public ReportBean getSurvey() {
		return survey;
	}

	public void setSurvey(ReportBean survey) {
		this.survey = survey;
	}

	public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

	public ReportBean getReport() {
		return report;
	}

	public void setReport(ReportBean report) {
		this.report = report;
	}

	@Override
	public String toString() {
		// Prints only code and report; claim and survey are left out of the output.
		return "NJXQ_Bean [code=" + code + ", report=" + report + "]";
	}




}
