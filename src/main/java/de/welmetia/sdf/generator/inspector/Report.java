/*
 * Keeps the decimal and thousands separators fixed for a run and counts records per output group.
 * countRecord raises the tally for one group. getNumOfRecords reads either one group's tally or
 * the sum over all groups.
 */
package de.welmetia.sdf.generator.inspector;

import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;

import java.util.HashMap;
import java.util.Map;

public class Report {

	private final char decimalSeparator;
	private final char thousandGroupSeparator;
	
	private final Map<MetaSDFAusgabegruppe, Integer> numOfRecordsMap;
	
	public Report(char decimalSeparator, char thousandGroupSeparator) {
		this.decimalSeparator = decimalSeparator;
		this.thousandGroupSeparator = thousandGroupSeparator;
		this.numOfRecordsMap = new HashMap<MetaSDFAusgabegruppe, Integer>();
	}
	
	public char getDecimalSeparator() {
		return this.decimalSeparator;
	}
	
	public char getThousandGroupSeparator() {
		return this.thousandGroupSeparator;
	}
	
	/**
	 * Reads the current count, which is 0 for an unseen group, and stores one more, so three calls
	 * for the same group leave 3.
	 */
	public void countRecord(MetaSDFAusgabegruppe dataGroup) {
		this.numOfRecordsMap.put(dataGroup, new Integer(getNumOfRecords(dataGroup) + 1));
	}
	
	public int getNumOfRecords(MetaSDFAusgabegruppe dataGroup) {
		final Integer numOfRecords = this.numOfRecordsMap.get(dataGroup);
		return numOfRecords != null ? numOfRecords.intValue() : 0;
	}
	
	/**
	 * Sums the tallies of every group counted so far; this is 0 before any record is counted.
	 */
	public int getNumOfRecords() {
		int result = 0;
		for (Integer numOfRecords : this.numOfRecordsMap.values()) {
			if (numOfRecords != null) {
				result += numOfRecords.intValue();
			}
		}
		return result;
	}

}
