// Plain stand-in for the cash box printer, which the box provides as getSystemService("iboxpay_print"); no device
// here, so it only keeps the jobs it is given.
package com.iboxpay.print;

import com.iboxpay.print.model.PrintJobInfo;

import java.util.ArrayList;
import java.util.List;

public class PrintManager {
	private final List<PrintJobInfo> jobs = new ArrayList<>();

	public PrintManager() {
	}

	/** The stand-in printer never changes status, so the callback is not kept. */
	public void registerCallback(IPrintStatusCallback callback) {
	}

	public void printLocaleJob(PrintJobInfo job, IPrintJobStatusCallback callback) {
		jobs.add(job);
	}

	public List<PrintJobInfo> getJobs() {
		return jobs;
	}
}
