/*
 * Plain data holder for one parsed SDF info document, filled in by SdfInfoFragment.parseFrom and
 * returned by SdfInfoParser. Scalar values are Strings, null until set, and this class neither
 * converts nor checks them. Every list field starts as an empty ArrayList and has a getter but no
 * setter, so callers fill it by adding to the list they get back.
 */
package de.welmetia.sdf.generator.info.meta;

import java.util.ArrayList;
import java.util.List;

public class SdfInfoDaten {

    // Outer fields
    private String name;
    private String surveyId;
    private String statisticId;
    private String evasId;
    private String surveyLabel;
    private String versionNumber;
    private String state;
    private String date;
    private String referencePeriodStart;
    private String referencePeriodInformation;
    private String oldReferencePeriod;
    private String periodicity;
    private String deliveryPeriod;
    private String changeComment;
    
    // Examples
    private String exampleERHID;
    private String exampleSTAID;
    private String exampleMELDID;
    private String exampleYEAR;

    // Child elements without group field
    private List<Variable> variables = new ArrayList<Variable>();
    private List<MessageVariable> messageVariables = new ArrayList<MessageVariable>();
    private List<Receiver> receivers = new ArrayList<Receiver>();
    private List<ChangeHistory> changeHistory = new ArrayList<ChangeHistory>();

    // Child elements as group elements
    private List<DataGroup> dataGroups = new ArrayList<DataGroup>();
    private List<VariableGroup> variableGroups = new ArrayList<VariableGroup>();

    // Changes
    private List<Change> changeDataGroup = new ArrayList<Change>();
    private List<Change> changeMessageVariable = new ArrayList<Change>();
    private List<Change> changeVariable = new ArrayList<Change>();
    private List<Change> changeVariableGroup = new ArrayList<Change>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getStatisticId() {
        return statisticId;
    }

    public void setStatisticId(String statisticId) {
        this.statisticId = statisticId;
    }

    public String getEvasId() {
        return evasId;
    }

    public void setEvasId(String evasId) {
        this.evasId = evasId;
    }

    public String getSurveyLabel() {
        return surveyLabel;
    }

    public void setSurveyLabel(String surveyLabel) {
        this.surveyLabel = surveyLabel;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
    
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReferencePeriodStart() {
        return referencePeriodStart;
    }

    public void setReferencePeriodStart(String referencePeriodStart) {
        this.referencePeriodStart = referencePeriodStart;
    }

    public String getReferencePeriodInformation() {
        return referencePeriodInformation;
    }

    public void setReferencePeriodInformation(String referencePeriodInformation) {
        this.referencePeriodInformation = referencePeriodInformation;
    }

    public void setOldReferencePeriod(String oldReferencePeriod) {
        this.oldReferencePeriod = oldReferencePeriod;
    }

    public String getOldReferencePeriod() {
        return oldReferencePeriod;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
    }

    public void setDeliveryPeriod(String deliveryPeriod) {
        this.deliveryPeriod = deliveryPeriod;
    }

    public String getDeliveryPeriod() {
        return deliveryPeriod;
    }

    public String getChangeComment() {
        return changeComment;
    }

    public void setChangeComment(String changeComment) {
        this.changeComment = changeComment;
    }

    public String getExampleERHID() {
        return exampleERHID;
    }
    
    public void setExampleERHID(String exampleERHID) {
        this.exampleERHID = exampleERHID;
    }

    public String getExampleSTAID() {
        return exampleSTAID;
    }
    
    public void setExampleSTAID(String exampleSTAID) {
        this.exampleSTAID = exampleSTAID;
    }

    public String getExampleMELDID() {
        return exampleMELDID;
    }
    
    public void setExampleMELDID(String exampleMELDID) {
        this.exampleMELDID = exampleMELDID;
    }

    public String getExampleYEAR() {
        return exampleYEAR;
    }
    
    public void setExampleYEAR(String exampleYEAR) {
        this.exampleYEAR = exampleYEAR;
    }

    /**
     * This returns the list itself, not a copy, so additions and removals through it change this
     * object's data.
     */
    public List<Variable> getVariables() {
        return variables;
    }

    public List<MessageVariable> getMessageVariables() {
        return messageVariables;
    }

    public List<Receiver> getReceivers() {
        return receivers;
    }

    /**
     * Returns all change history entries in the order they were added.
     */
    public List<ChangeHistory> getChangeHistory() {
        return changeHistory;
    }

    public List<DataGroup> getDataGroups() {
        return dataGroups;
    }

    public List<VariableGroup> getVariableGroups() {
        return variableGroups;
    }

    /**
     * Like the other change lists, this is initialised empty, so it is never null unless code
     * elsewhere replaces it through reflection.
     */
    public List<Change> getChangeDataGroup() {
        return changeDataGroup;
    }

    public List<Change> getChangeMessageVariable() {
        return changeMessageVariable;
    }

    public List<Change> getChangeVariable() {
        return changeVariable;
    }

    public List<Change> getChangeVariableGroup() {
        return changeVariableGroup;
    }
    
}
