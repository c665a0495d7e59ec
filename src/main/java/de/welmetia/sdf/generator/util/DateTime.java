/*
 * Plain holder for the parts of a date or period: year, half-year, semester, quarter, month, day
 * and week of year. Each part is an int with a getter and a setter. The setters accept any int
 * without range checks, so 0 is the only marker for an unset part, and callers must check each
 * part themselves. For example, a period given only by month keeps day at 0.
 */
package de.welmetia.sdf.generator.util;

/**
 * A point or period in time as the date elements of a survey description give it. Each field is 0
 * until set, and 0 means "not given".
 */
public class DateTime {

    private int year = 0;
    private int halfOfYear = 0;
    private int semester = 0;
    private int quarterOfYear = 0;
    private int month = 0;
    private int day = 0;
    private int weekOfYear = 0;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getHalfOfYear() {
        return halfOfYear;
    }

    public void setHalfOfYear(int halfOfYear) {
        this.halfOfYear = halfOfYear;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public int getQuarterOfYear() {
        return quarterOfYear;
    }

    public void setQuarterOfYear(int quarterOfYear) {
        this.quarterOfYear = quarterOfYear;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }
}
