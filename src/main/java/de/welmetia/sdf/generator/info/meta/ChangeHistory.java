/*
 * Plain holder for one change-history entry: version number, date, author and change text. Each
 * value is set and read back through its accessors with no checks or conversion. The date is kept
 * as a string, so no format is enforced here.
 */
package de.welmetia.sdf.generator.info.meta;

/**
 * One entry of the change history of an info document. Every string stays null until set.
 */
public class ChangeHistory {

    private String versionNumber;
    private String date;
    private String author;
    private String documentChange;

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDocumentChange() {
        return documentChange;
    }

    public void setDocumentChange(String documentChange) {
        this.documentChange = documentChange;
    }
}
