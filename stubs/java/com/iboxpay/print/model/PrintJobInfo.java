// Plain stand-in for the cash box printer's job: the items of one slip, in order.
package com.iboxpay.print.model;

import java.util.ArrayList;
import java.util.List;

public class PrintJobInfo {
	private final List<PrintItemJobInfo> items = new ArrayList<>();

	public void addPrintItemJobTask(PrintItemJobInfo item) {
		items.add(item);
	}

	public List<PrintItemJobInfo> getPrintItemJobTasks() {
		return items;
	}
}
