/*
 * Abstract base holding shared descriptive data of meta objects: a name, audit fields for
 * creation, change and freigabe, status and location numbers, free text and three flags. Every
 * property is a plain field with a getter and setter, with no checks or side effects, so values
 * are stored exactly as given, including null strings. Being abstract, it is only created through
 * concrete subclasses.
 */
package de.welmetia.sdf.generator.meta.generated;

import de.welmetia.sdf.generator.meta.SDFElement;

abstract public class MetaWelmetiaObjekt extends SDFElement {
	private java.lang.String name = null;
	/**
	 * The three short fields start at 0; a caller passing an int must cast it to short, which
	 * keeps only its low 16 bits, so 70000 becomes 4464.
	 */
	private short freigabeStatus = 0;
	private short standortId = 0;
	private short creationStandortID = 0;
	private java.lang.String createUser = null;
	/**
	 * Dates are held as strings with no parsing or format check; comparing or ordering them as
	 * dates is up to the caller.
	 */
	private java.lang.String createDate = null;
	private java.lang.String changeUser = null;
	private java.lang.String changeDate = null;
	private java.lang.String freigabeUser = null;
	private java.lang.String freigabeDate = null;
	private java.lang.String freigabeLog = null;
	private java.lang.String beschreibung = null;
	private java.lang.String kommentar = null;
	/**
	 * All three flags start false.
	 */
	private boolean passwortschutz = false;
	private boolean verbundobjekt = false;
	private boolean dokumentiert = false;

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String newEntry) {
		this.name = newEntry;
	}

	public short getFreigabeStatus() {
		return freigabeStatus;
	}

	public void setFreigabeStatus(short newEntry) {
		this.freigabeStatus = newEntry;
	}

	public short getStandortId() {
		return standortId;
	}

	public void setStandortId(short newEntry) {
		this.standortId = newEntry;
	}

	/**
	 * Kept apart from standortId; setting one never changes the other.
	 */
	public short getCreationStandortID() {
		return creationStandortID;
	}

	public void setCreationStandortID(short newEntry) {
		this.creationStandortID = newEntry;
	}

	public java.lang.String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(java.lang.String newEntry) {
		this.createUser = newEntry;
	}

	public java.lang.String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(java.lang.String newEntry) {
		this.createDate = newEntry;
	}

	public java.lang.String getChangeUser() {
		return changeUser;
	}

	public void setChangeUser(java.lang.String newEntry) {
		this.changeUser = newEntry;
	}

	public java.lang.String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(java.lang.String newEntry) {
		this.changeDate = newEntry;
	}

	public java.lang.String getFreigabeUser() {
		return freigabeUser;
	}

	public void setFreigabeUser(java.lang.String newEntry) {
		this.freigabeUser = newEntry;
	}

	public java.lang.String getFreigabeDate() {
		return freigabeDate;
	}

	public void setFreigabeDate(java.lang.String newEntry) {
		this.freigabeDate = newEntry;
	}

	public java.lang.String getFreigabeLog() {
		return freigabeLog;
	}

	public void setFreigabeLog(java.lang.String newEntry) {
		this.freigabeLog = newEntry;
	}

	public java.lang.String getBeschreibung() {
		return beschreibung;
	}

	public void setBeschreibung(java.lang.String newEntry) {
		// Beschreibung and kommentar are independent fields; neither setter touches the other.
		this.beschreibung = newEntry;
	}

	public java.lang.String getKommentar() {
		return kommentar;
	}

	public void setKommentar(java.lang.String newEntry) {
		this.kommentar = newEntry;
	}

	public boolean isPasswortschutz() {
		return passwortschutz;
	}

	public void setPasswortschutz(boolean newEntry) {
		this.passwortschutz = newEntry;
	}

	public boolean isVerbundobjekt() {
		return verbundobjekt;
	}

	public void setVerbundobjekt(boolean newEntry) {
		this.verbundobjekt = newEntry;
	}

	public boolean isDokumentiert() {
		return dokumentiert;
	}

	public void setDokumentiert(boolean newEntry) {
		this.dokumentiert = newEntry;
	}

}
