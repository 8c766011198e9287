/*
 * Holds a msg, a can_competed_number int and two lists of the same element type, garages and
 * repair_infos. One answer shape can therefore carry either a list of stations or a list of
 * requests.
 */
package com.alvetia.ah.bean;

import java.util.ArrayList;

/**
 * Repair stations or repair requests list.
 */
public class MH_Driver_Repairlist_bean {
	private String msg;
	private int can_competed_number;
	/**
	 * Nothing here requires either list to be set, so both garages and repair_infos must be
	 * null-checked before use.
	 */
	private ArrayList<MH_Driver_Repairlist_commentbean> garages;
	private ArrayList<MH_Driver_Repairlist_commentbean> repair_infos;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCan_competed_number() {
		return can_competed_number;
	}

	public void setCan_competed_number(int can_competed_number) {
		this.can_competed_number = can_competed_number;
	}

	public ArrayList<MH_Driver_Repairlist_commentbean> getGarages() {
		return garages;
	}

	public void setGarages(ArrayList<MH_Driver_Repairlist_commentbean> garages) {
		this.garages = garages;
	}

	public ArrayList<MH_Driver_Repairlist_commentbean> getRepair_infos() {
		return repair_infos;
	}

	public void setRepair_infos(ArrayList<MH_Driver_Repairlist_commentbean> repair_infos) {
		this.repair_infos = repair_infos;
	}
}
