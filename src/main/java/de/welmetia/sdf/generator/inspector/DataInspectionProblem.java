/*
 * Records one problem found while inspecting data: a category from the nested enum, a message, the
 * variable it concerns, an untyped context object, a condition text and an optional underlying
 * throwable. All values are fixed in the constructor and only read back through getters, so an
 * instance never changes after it is built.
 */
package de.welmetia.sdf.generator.inspector;

public class DataInspectionProblem {

	public enum Type {
		SDF_FORMAT_ERROR,
		UNSUPPORTED_CONDITION_FORMAT,
		ILLEGAL_HELP_FEATURE,
		INVALID_REQUIRED_HELP_FEATURE_VALUE,
		INVALID_OPTIONAL_HELP_FEATURE_VALUE,
		MISSING_HELP_FEATURE,
		MISSING_CONDITIONAL_HELP_FEATURE,
		ILLEGAL_CONDITIONAL_HELP_FEATURE,		
		ILLEGAL_FEATURE,
		ILLEGAL_FEATURE_GROUP,
		INVALID_REQUIRED_FEATURE_VALUE,
		INVALID_OPTIONAL_FEATURE_VALUE,
		MISSING_FEATURE,
		MISSING_CONDITIONAL_FEATURE,
		ILLEGAL_CONDITIONAL_FEATURE,
		INVALID_RECORD,
		INVALID_NUMBER_OF_RECORDS,
		NO_RECORDS,
		INVALID_NUMBER_OF_FEATURE_GROUPS,
		MISSING_INDEX_FEATURE,
		INVALID_INDEX_FEATURE,
		DUPLICATE_INDEX_FEATURE,
		MISSING_FEATURE_GROUP,
		MISSING_CONDITIONAL_FEATURE_GROUP,
		ILLEGAL_CONDITIONAL_FEATURE_GROUP
	}
	
	private final Type type;
	private final String message;
	private final String variable;
	private final Object context;
	private final String condition;
	private final Throwable reason;
	
	/**
	 * Arguments are stored as given without any checks, so any of them, including the type and the
	 * reason, may be null.
	 */
	public DataInspectionProblem(Type type, String message, String variable, Object context, String condition, Throwable reason) {
		this.type = type;
		this.message = message;
		this.variable = variable;
		this.condition = condition;
		this.context = context;
		this.reason = reason;
	}

	public Type getType() {
		return this.type;
	}
	
	public String getMessage() {
		return this.message;
	}
	
	public String getVariable() {
		return this.variable;
	}
	
	public Object getContext() {
		return this.context;
	}

	public String getCondition() {
		return this.condition;
	}
	
	public Throwable getReason() {
		return this.reason;
	}

}
