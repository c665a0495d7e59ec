/*
 * Validates delivered data against a survey definition: help features, each record, and the
 * per-group record counts of a whole report. Each check returns an array of DataInspectionProblem
 * entries instead of throwing. checkHelpFeatures and checkRecord first normalize field values in
 * place and flag names the definition does not know. They then walk the definition with a visitor
 * that evaluates conditions and value ranges through one shared ProgramInterpreter. The shared
 * SDFFieldDescriptorFactory is given the current output group and structure before evaluations and
 * reset to null afterwards. checkRecord counts each matched record in the Report, and checkReport
 * reads those counts, so it belongs after all records have been checked.
 */
package de.welmetia.sdf.generator.inspector;

import de.welmetia.pleditor.generator.interpreter.ClassificationFactory;
import de.welmetia.pleditor.generator.interpreter.DefaultClassificationFactory;
import de.welmetia.pleditor.generator.interpreter.InterpreterContext;
import de.welmetia.pleditor.generator.interpreter.ProgramInterpreter;
import de.welmetia.pleditor.generator.meta.MetaProgram;
import de.welmetia.pleditor.generator.runtime.ClassificationGroup;
import de.welmetia.sdf.generator.interpreter.SDFFieldDescriptorFactory;
import de.welmetia.sdf.generator.meta.MetaCustomSDFBedingung;
import de.welmetia.sdf.generator.meta.MetaCustomSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabesatz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;
import de.welmetia.sdf.generator.meta.util.FeaturesVisitor;
import de.welmetia.sdf.generator.meta.util.HelpFeaturesVisitor;
import de.welmetia.sdf.generator.meta.util.SDFStructureHelper;
import de.welmetia.sdf.generator.util.SDFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class DataInspector {

	/**
	 * The definition that every lookup and visitor walk starts from; findDataGroup,
	 * checkHelpFeatures and checkReport all read from it.
	 */
	private final MetaErhebungsbeschreibung surveyDefinition;
	/**
	 * One interpreter runs every condition and value-range program for all checks made through
	 * this instance.
	 */
	private final ProgramInterpreter interpreter;
	/**
	 * Built from the definition in the constructor; it carries mutable position state (output
	 * group, structure, structure level) that the inspectors set before evaluating programs and
	 * reset afterwards.
	 */
	private final SDFFieldDescriptorFactory fieldDescriptorFactory;
	/**
	 * Filled in the constructor with the classification groups the descriptor factory reports,
	 * keyed by each group's value as a string.
	 */
	private final ClassificationFactory classificationFactory;
	
	/**
	 * Visitor over the whole definition that checks help-feature values: check prepares the
	 * per-call fields, then accept drives visitSDFAusgabegruppe and visitSDFFeldReferenz.
	 * checkHelpFeatures creates a new instance for each call, so these fields never carry over
	 * between calls.
	 */
	private class HelpFeaturesInspector extends HelpFeaturesVisitor {
		
		/**
		 * The delivered help-feature values, looked up by name for each visited reference.
		 */
		private FieldGroup helpFeatures;
		/**
		 * Receives every problem found; it belongs to the caller, which turns it into the returned
		 * array.
		 */
		private List problemList;
		/**
		 * Built once per check over the help features alone, with no record attached.
		 */
		private InterpreterContext context;
		/**
		 * The output group stored by the latest visitSDFAusgabegruppe call; its conditions are the
		 * only ones searched for a help feature.
		 */
		private MetaSDFAusgabegruppe dataGroup;
		
		/**
		 * Works in two passes: first each delivered value is matched against the definition and
		 * normalized in place, then the definition is walked to check presence, conditions and
		 * ranges. Because normalization mutates the caller's FieldGroup, the normalized values
		 * remain there after the call.
		 */
		private void check(Report report, FieldGroup helpFeatures, List problemList) {
			this.helpFeatures = helpFeatures;
			this.problemList = problemList;
			
			for (Iterator iter = helpFeatures.getFields().iterator(); iter.hasNext(); ) {
				Field helpFeature = (Field) iter.next();
				// The lookup takes the whole definition and the field's name; unknown names are
				// reported and their values are left untouched.
				MetaCustomSDFFeldReferenz helpFeatureRef = SDFStructureHelper.findHelpFeature(surveyDefinition, helpFeature.getName());
				if (helpFeatureRef == null) {
					this.problemList.add(new DataInspectionProblem(
							DataInspectionProblem.Type.ILLEGAL_HELP_FEATURE,
							"Das Hilfsmerkmal ist an dieser Stelle unzulässig.", 
							helpFeature.getName(), 
							helpFeature.getContext(), 
							null,
							null));
				}
				else {
					// The normalized value replaces the delivered one, using the separators
					// configured on the report; the cast assumes the reference's class is a
					// MetaCustomSDFMerkmal.
					helpFeature.setValue(SDFUtil.getNormalizedValue(helpFeature.getValue(), (MetaCustomSDFMerkmal) helpFeatureRef.getKlasse(), report.getDecimalSeparator(), report.getThousandGroupSeparator()));
				}
					
			}
			
			// A fresh context for each check, wired to this inspector's shared descriptor and
			// classification factories.
			this.context = new InterpreterContext();
			context.setFieldDescriptorFactory(fieldDescriptorFactory);
			context.setClassificationFactory(classificationFactory);
			context.setSatz(new PlausiDataset(helpFeatures));
			
			// Starts the walk; each visitSDFFeldReferenz call uses the output group stored by the
			// most recent visitSDFAusgabegruppe call.
			surveyDefinition.accept(this);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see de.welmetia.sdf.generator.meta.util.HelpFeaturesVisitor#visitSDFAusgabegruppe(de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe)
		 */
		public void visitSDFAusgabegruppe(MetaSDFAusgabegruppe ausgabegruppe) {
			// Stored before delegating, so dataGroup is already set for any reference visits that
			// super makes within this group.
			this.dataGroup = ausgabegruppe;
			super.visitSDFAusgabegruppe(ausgabegruppe);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see de.welmetia.sdf.generator.meta.util.HelpFeaturesVisitor#visitSDFFeldReferenz(de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz)
		 */
		public void visitSDFFeldReferenz(MetaSDFFeldReferenz feldReferenz) {
			// The cast assumes every reference this visitor receives points at a
			// MetaCustomSDFMerkmal; field is null when the help feature was not delivered.
			MetaCustomSDFMerkmal helpFeature = (MetaCustomSDFMerkmal) feldReferenz.getKlasse();
			Field field = helpFeatures.getField(helpFeature.getName());
			boolean conditionFound = false;
			boolean conditionFulfilled = false;
			
			// Only the first condition whose reference field names this help feature is
			// considered, and the loop stops there; a null iterator is treated like an empty one.
			for (Iterator iter = dataGroup.getSDFBedingungen(); !conditionFound && iter != null && iter.hasNext(); ) {
				MetaCustomSDFBedingung condition = (MetaCustomSDFBedingung) iter.next();

				// The reference field is compared with the bare help-feature name, without the
				// hierarchy prefix that the record checks add.
				if (SDFUtil.getReferenceField(condition.getBezugsfeld()).equals(helpFeature.getName())) {
					// A precondition is never evaluated, but it still counts as found. It
					// ends the search and switches off the unconditional required check below.
					if (Types.CONDITION_TYPE_PRECONDITION != condition.getBedingungsTyp()) {
						if (condition.getSpecification() != null) {
							try {
								// If evaluation throws, conditionFulfilled stays false. With a
								// strict condition and a present value, the format error is then
								// followed by an ILLEGAL_CONDITIONAL problem as well.
								conditionFulfilled = interpreter.execute(condition.getSpecification(), context).asBoolean();
							}
							catch (Exception e) {
								problemList.add(new DataInspectionProblem(
										DataInspectionProblem.Type.SDF_FORMAT_ERROR,
										"Das Format der Erhebungsbeschreibung ist kein gültiges DatML/SDF.", 
										helpFeature.getName(), 
										null, 
										condition.getBedingung(),
										e));
							}
							
							// Example: a fulfilled condition with no delivered value gives
							// MISSING_CONDITIONAL_HELP_FEATURE; a delivered value is then
							// range-checked as required further down.
							if (conditionFulfilled) {
								if (field == null || field.getValue() == null) {
									problemList.add(new DataInspectionProblem(
											DataInspectionProblem.Type.MISSING_CONDITIONAL_HELP_FEATURE,
											"Die Bedingung für die Angabe des Hilfsmerkmals ist erfüllt, so dass das Hilfsmerkmal angegeben werden muss.", 
											helpFeature.getName(), 
											field != null ? field.getContext() : null, 
											condition.getBedingung(),
											null));
								}
							}
							else if (Types.CONDITION_TYPE_STRICT_CONDITION == condition.getBedingungsTyp()) { // only strict conditions forbid a value when not fulfilled
								// Reached only for strict conditions; a non-strict condition that
								// is not fulfilled neither demands nor forbids the value.
								if (field != null && field.getValue() != null) {
									problemList.add(new DataInspectionProblem(
											DataInspectionProblem.Type.ILLEGAL_CONDITIONAL_HELP_FEATURE,
											"Die Bedingung für die Angabe des Hilfsmerkmals ist nicht erfüllt, so dass das Hilfsmerkmal nicht angegeben werden darf.", 
											helpFeature.getName(), 
											field.getContext(), 
											condition.getBedingung(),
											null));
								}
							}
						}
						else {
							// A condition without a specification cannot be evaluated, so it is
							// reported; like a precondition, it still counts as found.
							problemList.add(new DataInspectionProblem(
									DataInspectionProblem.Type.UNSUPPORTED_CONDITION_FORMAT,
									"Die verwendete Notationssprache für Bedingungen wird nicht unterstützt.", 
									helpFeature.getName(), 
									null, 
									condition.getBedingung(),
									null));
						}
					}
					
					conditionFound = true;
				}
			}
			
			// A value counts as present whenever it is non-null, so an empty string still goes
			// through the range check here.
			if (field != null && field.getValue() != null) {
				// The value counts as required when no condition covers it and the reference's
				// required attribute is not REQUIRED_FALSE, or when a covering condition evaluated
				// to true. For example, a precondition leaves conditionFulfilled false, so a present
				// value is range-checked as optional.
				boolean isRequiredHelpFeature = (!conditionFound && Types.REQUIRED_FALSE != feldReferenz.getAttributRequired()) || (conditionFound && conditionFulfilled);
				
				checkFeatureValue(helpFeature, field, true, isRequiredHelpFeature, context, problemList);
			}
			else if (!conditionFound && Types.REQUIRED_FALSE != feldReferenz.getAttributRequired()) {
				// Reported only when no condition matched and the reference is not marked
				// REQUIRED_FALSE; once a condition matches, the condition alone decides.
				problemList.add(new DataInspectionProblem(
						DataInspectionProblem.Type.MISSING_HELP_FEATURE,
						"Das Hilfsmerkmal muss angegeben werden.", 
						helpFeature.getName(), 
						field != null ? field.getContext() : null, 
						null,
						null));
			}
		}
	}
	
	/**
	 * Visitor over one output group that checks a single record, including nested feature groups
	 * with repeated instances. While descending it moves currentDataset into each instance and
	 * keeps the instance positions on indices, so the descriptor factory receives the exact
	 * instance path being evaluated.
	 */
	private class RecordInspector extends FeaturesVisitor {
		
		/**
		 * Caller-owned collector for this record's problems.
		 */
		private List problemList;
		/**
		 * Built once per record over both the record and the help features, so condition and range
		 * programs can read both.
		 */
		private InterpreterContext context;
		/**
		 * The field group checked at the current depth: the record at first, then each
		 * feature-group instance while its contents are visited, restored afterwards.
		 */
		private FieldGroup currentDataset;
		/**
		 * Zero-based positions of the enclosing group instances, one per nesting level, pushed
		 * before descending and popped after.
		 */
		private Stack indices; // list of Integer
		
		/**
		 * indices starts empty for each record, so the positions on it are relative to this
		 * record.
		 */
		private void check(MetaSDFAusgabegruppe dataGroup, FieldGroup record, FieldGroup helpFeatures, List problemList) {
			this.problemList = problemList;
			this.indices = new Stack();
			
			// Set for the whole walk and cleared once accept returns.
			fieldDescriptorFactory.setCurrentOutputGroup(dataGroup);
			
			this.context = new InterpreterContext();
			context.setFieldDescriptorFactory(fieldDescriptorFactory);
			context.setClassificationFactory(classificationFactory);
			context.setSatz(new PlausiDataset(record, helpFeatures));
			
			this.currentDataset = record;
			// Starts the walk; the group's references are handled in visitSDFFeldReferenz below.
			dataGroup.accept(this);
			
			// Cleared after the walk so the factory holds no output group between records.
			fieldDescriptorFactory.setCurrentOutputGroup(null);
		}
		
		/**
		 * Handles both kinds of reference. A feature group is checked for conditions, required
		 * status, instance count and index values, then descended into per instance. A single
		 * feature is checked for conditions, presence and value range.
		 */
		public void visitSDFFeldReferenz(MetaSDFFeldReferenz feldReferenz) {
			
			if (feldReferenz.getKlasse() instanceof MetaSDFMerkmalsgruppe) {
				MetaSDFMerkmalsgruppe group = (MetaSDFMerkmalsgruppe) feldReferenz.getKlasse();
				// All delivered instances of this group under the current dataset; null and empty
				// both mean the group is absent.
				List fieldGroupList = this.currentDataset.getFieldGroupList(group.getName());
				boolean finished = false;
				
				// The output group's own conditions are searched first, and the first one that
				// targets this group ends all further searching, including the enclosing-group
				// fallback below.
				for (Iterator conditions = this.getDataGroup().getSDFBedingungen(); !finished && conditions != null && conditions.hasNext(); ) {
					MetaCustomSDFBedingung condition = (MetaCustomSDFBedingung) conditions.next();
					
					// The target is the visitor's current hierarchy prefix plus the group name, so
					// a condition matches this group only at this nesting.
					if (SDFUtil.getReferenceField(condition.getBezugsfeld()).equals(this.getHierarchy() + group.getName())) {
						if (Types.CONDITION_TYPE_PRECONDITION != condition.getBedingungsTyp()) {
							if (condition.getSpecification() != null) {
								boolean fulfilled = false;
								
								try {
									fulfilled = interpreter.execute(condition.getSpecification(), context).asBoolean();
								}
								catch (Exception e) {
									problemList.add(new DataInspectionProblem(
											DataInspectionProblem.Type.SDF_FORMAT_ERROR,
											"Das Format der Erhebungsbeschreibung ist kein gültiges DatML/SDF.", 
											group.getName(), 
											null, 
											condition.getBedingung(),
											e));
								}
								
								// fulfilled starts false, so a failed evaluation is reported as a
								// format error and then treated as not fulfilled.
								if (fulfilled) {
									if (fieldGroupList == null || fieldGroupList.isEmpty()) {
										problemList.add(new DataInspectionProblem(
												DataInspectionProblem.Type.MISSING_CONDITIONAL_FEATURE_GROUP,
												"Die Bedingung für die Angabe der Merkmalsgruppe ist erfüllt, so dass die Merkmalsgruppe angegeben werden muss.", 
												group.getName(), 
												this.currentDataset.getContext(),
												condition.getBedingung(),
												null));
									}
								}
								else if (Types.CONDITION_TYPE_STRICT_CONDITION == condition.getBedingungsTyp()) {
									// The problem points at the first delivered instance of the
									// group.
									if (fieldGroupList != null && !fieldGroupList.isEmpty()) {
										problemList.add(new DataInspectionProblem(
												DataInspectionProblem.Type.ILLEGAL_CONDITIONAL_FEATURE_GROUP,
												"Die Bedingung für die Angabe der Merkmalsgruppe ist nicht erfüllt, so dass die Merkmalsgruppe nicht angegeben werden darf.", 
												group.getName(), 
												((FieldGroup) fieldGroupList.get(0)).getContext(), 
												condition.getBedingung(),
												null));
									}
								}
							}
							else {
								problemList.add(new DataInspectionProblem(
										DataInspectionProblem.Type.UNSUPPORTED_CONDITION_FORMAT,
										"Die verwendete Notationssprache für Bedingungen wird nicht unterstützt.", 
										group.getName(),
										null,
										condition.getBedingung(),
										null));
							}
						}
						
						// Preconditions are skipped without evaluation, but they still end the
						// search and switch off the default required check.
						finished = true;
					}
				}
				
				// Conditions from enclosing groups are evaluated against the current instance
				// path: the hierarchy stack plus the positions in indices.
				fieldDescriptorFactory.setCurrentStructure(this.getHierachyStack(), this.indices);
				
				// Runs only when the output group had no matching condition. Level i selects the
				// enclosing group at position i of the hierarchy stack, and targets are matched
				// against the path taken from that group via getHierarchyFrom.
				for (int i = 0; !finished && i < this.getHierachyStack().size(); i++) {
					fieldDescriptorFactory.setCurrentStructureLevel(i);
					MetaSDFMerkmalsgruppe featureGroup = (MetaSDFMerkmalsgruppe) this.getHierachyStack().get(i);
					
					for (Iterator conditions = featureGroup.getSDFBedingungen(); !finished && conditions != null && conditions.hasNext(); ) {
						MetaCustomSDFBedingung condition = (MetaCustomSDFBedingung) conditions.next();
						
						if (SDFUtil.getReferenceField(condition.getBezugsfeld()).equals(this.getHierarchyFrom(featureGroup) + group.getName())) {
							if (Types.CONDITION_TYPE_PRECONDITION != condition.getBedingungsTyp()) {
								if (condition.getSpecification() != null) {
									boolean fulfilled = false;
									
									try {
										fulfilled = interpreter.execute(condition.getSpecification(), context).asBoolean();
									}
									catch (Exception e) {
										problemList.add(new DataInspectionProblem(
												DataInspectionProblem.Type.SDF_FORMAT_ERROR,
												"Das Format der Erhebungsbeschreibung ist kein gültiges DatML/SDF.", 
												group.getName(), 
												null, 
												condition.getBedingung(),
												e));
									}
									
									if (fulfilled) {
										if (fieldGroupList == null || fieldGroupList.isEmpty()) {
											problemList.add(new DataInspectionProblem(
													DataInspectionProblem.Type.MISSING_CONDITIONAL_FEATURE_GROUP,
													"Die Bedingung für die Angabe der Merkmalsgruppe ist erfüllt, so dass die Merkmalsgruppe angegeben werden muss.", 
													group.getName(),
													this.currentDataset.getContext(),
													condition.getBedingung(),
													null));
										}
									}
									else if (Types.CONDITION_TYPE_STRICT_CONDITION == condition.getBedingungsTyp()) {
										if (fieldGroupList != null && !fieldGroupList.isEmpty()) {
											problemList.add(new DataInspectionProblem(
													DataInspectionProblem.Type.ILLEGAL_CONDITIONAL_FEATURE_GROUP,
													"Die Bedingung für die Angabe der Merkmalsgruppe ist nicht erfüllt, so dass die Merkmalsgruppe nicht angegeben werden darf.", 
													group.getName(), 
													((FieldGroup) fieldGroupList.get(0)).getContext(), 
													condition.getBedingung(),
													null));
										}
									}
								}
								else {
									problemList.add(new DataInspectionProblem(
											DataInspectionProblem.Type.UNSUPPORTED_CONDITION_FORMAT,
											"Die verwendete Notationssprache für Bedingungen wird nicht unterstützt.", 
											group.getName(),
											null,
											condition.getBedingung(),
											null));
								}
							}
							
							finished = true;
						}
					}
				}
				
				// With no matching condition at any level, a reference not marked REQUIRED_FALSE
				// requires at least one instance.
				if (!finished && Types.REQUIRED_FALSE != feldReferenz.getAttributRequired()) {
					if (fieldGroupList == null || fieldGroupList.isEmpty()) {
						problemList.add(new DataInspectionProblem(
								DataInspectionProblem.Type.MISSING_FEATURE_GROUP,
								"Die Merkmalsgruppe muss angegeben werden.", 
								group.getName(),
								this.currentDataset.getContext(),
								null,
								null));
					}
				}
				
				// Cleared before descending; each nested reference sets the structure again for
				// itself.
				fieldDescriptorFactory.setCurrentStructure(null, null);
				
				// With no instances there is nothing to count or descend into, so occurrence
				// limits are skipped for an absent group; absence is reported only by the checks
				// above.
				if (fieldGroupList == null || fieldGroupList.isEmpty()) {
					return;
				}
				
				// The code treats -1 from these helpers as no limit in that direction.
				int minOccurs = SDFUtil.getMinOccurs(feldReferenz.getMinimaleAnzahl());
				int maxOccurs = SDFUtil.getMaxOccurs(feldReferenz.getMaximaleAnzahl());

				// Example: with minimum and maximum both 3 and two instances, the message asks for
				// exactly 3; with minimum 2, no maximum and one instance, it asks for at least 2.
				if (minOccurs != -1 && fieldGroupList.size() < minOccurs) {
					if (maxOccurs != -1 && minOccurs == maxOccurs) {
						problemList.add(new DataInspectionProblem(
								DataInspectionProblem.Type.INVALID_NUMBER_OF_FEATURE_GROUPS,
								"Von der Merkmalsgruppe müssen genau " + minOccurs + " Instanzen angegeben werden.", 
								group.getName(),
								this.currentDataset.getContext(),
								null, 
								null));
					}
					else {
						problemList.add(new DataInspectionProblem(
								DataInspectionProblem.Type.INVALID_NUMBER_OF_FEATURE_GROUPS,
								"Von der Merkmalsgruppe müssen mindestens " + minOccurs + " Instanzen angegeben werden.", 
								group.getName(),
								this.currentDataset.getContext(),
								null, 
								null));
					}
				}
				
				// Example: with minimum 1, maximum 5 and seven instances, the message allows at
				// most 5; with both 3 and four instances, it asks for exactly 3.
				if (maxOccurs != -1 && fieldGroupList.size() > maxOccurs) {
					if (minOccurs != -1 && minOccurs == maxOccurs) {
						problemList.add(new DataInspectionProblem(
								DataInspectionProblem.Type.INVALID_NUMBER_OF_FEATURE_GROUPS,
								"Von der Merkmalsgruppe müssen genau " + maxOccurs + " Instanzen angegeben werden.", 
								group.getName(), 
								this.currentDataset.getContext(),
								null,
								null));
					}
					else {
						problemList.add(new DataInspectionProblem(
								DataInspectionProblem.Type.INVALID_NUMBER_OF_FEATURE_GROUPS,
								"Von der Merkmalsgruppe dürfen höchstens " + maxOccurs + " Instanzen angegeben werden.", 
								group.getName(), 
								this.currentDataset.getContext(),
								null,
								null));
					}
				}
				
				// The current dataset is saved here and restored after the loop, because the loop
				// points currentDataset at each instance for the nested visits.
				FieldGroup dataset = this.currentDataset;
				// This local set holds the index values accepted so far among this group's
				// instances; it is separate from the indices stack field of the same name.
				Set indices = new HashSet();
				
				for (int i = 0; i < fieldGroupList.size(); i++) {
					this.currentDataset = (FieldGroup) fieldGroupList.get(i);
					
					// Only groups indexed by variable carry an index variable that must be present,
					// numeric and unique.
					if (group.getIndex() == Types.INDEX_BY_VARIABLE) { // Attribut Index
						// The index field is looked up by the group's index variable name within
						// the instance itself.
						Field indexField = this.currentDataset.getField(group.getIndexVariable());
						
						// Unlike the presence checks elsewhere, an empty string counts as missing
						// here.
						if (indexField == null || indexField.getValue() == null || indexField.getValue().length() == 0) {
							problemList.add(new DataInspectionProblem(
									DataInspectionProblem.Type.MISSING_INDEX_FEATURE,
									"Das indexbildende Merkmal muss in der Merkmalsgruppe vorkommen und darf nicht leer sein.", 
									group.getIndexVariable(),
									indexField != null ? indexField.getContext() : this.currentDataset.getContext(),
									null,
									null));
						}
						else if (!SDFUtil.isNumeric(indexField.getValue())) {
							problemList.add(new DataInspectionProblem(
									DataInspectionProblem.Type.INVALID_INDEX_FEATURE,
									"Der Wert des indexbildenden Merkmals muss numerisch sein.", 
									group.getIndexVariable(),
									indexField.getContext(),
									null,
									null));
						}
						else if (indices.contains(indexField.getValue())) {
							// Values are compared as the strings held in the fields, after the
							// normalization done in checkRecord.
							problemList.add(new DataInspectionProblem(
									DataInspectionProblem.Type.DUPLICATE_INDEX_FEATURE,
									"Die Indizes einer Merkmalsgruppe müssen alle verschieden sein.", 
									group.getIndexVariable(),
									indexField.getContext(),
									null, 
									null));
						}
						else {
							// Only valid, new values are remembered, so with three instances
							// sharing one value the second and third are both reported.
							indices.add(indexField.getValue());
						}
					}
					
					// Pushes this instance's zero-based position so nested checks pass the full
					// path to the descriptor factory; it is popped right after the nested visit.
					this.indices.push(new Integer(i));
					// Lets the base visitor descend into this instance's contents, with
					// currentDataset now pointing at the instance.
					super.visitSDFFeldReferenz(feldReferenz);
					this.indices.pop();
				}
				
				this.currentDataset = dataset;
			}
			else {
				// The cast assumes every non-group reference points at a MetaCustomSDFMerkmal;
				// field is null when the feature is absent from the current dataset.
				MetaCustomSDFMerkmal feature = (MetaCustomSDFMerkmal) feldReferenz.getKlasse();
				Field field = this.currentDataset.getField(feature.getName());
				boolean conditionFound = false;
				boolean conditionFulfilled = false;
				
				// Same search order as for groups: the output group's conditions first, then those
				// of enclosing groups, and the first condition targeting this feature's path
				// decides.
				for (Iterator conditions = this.getDataGroup().getSDFBedingungen(); !conditionFound && conditions != null && conditions.hasNext(); ) {
					MetaCustomSDFBedingung condition = (MetaCustomSDFBedingung) conditions.next();
					
					if (SDFUtil.getReferenceField(condition.getBezugsfeld()).equals(this.getHierarchy() + feature.getName())) {
						if (Types.CONDITION_TYPE_PRECONDITION != condition.getBedingungsTyp()) {
							if (condition.getSpecification() != null) {
								try {
									conditionFulfilled = interpreter.execute(condition.getSpecification(), context).asBoolean();
								}
								catch (Exception e) {
									problemList.add(new DataInspectionProblem(
											DataInspectionProblem.Type.SDF_FORMAT_ERROR,
											"Das Format der Erhebungsbeschreibung ist kein gültiges DatML/SDF.", 
											feature.getName(), 
											null, 
											condition.getBedingung(),
											e));
								}
								if (conditionFulfilled) {
									if (field == null || field.getValue() == null) {
										problemList.add(new DataInspectionProblem(
												DataInspectionProblem.Type.MISSING_CONDITIONAL_FEATURE,
												"Die Bedingung für die Angabe des Merkmals ist erfüllt, so dass das Merkmal angegeben werden muss.", 
												feature.getName(),
												field != null ? field.getContext() : this.currentDataset.getContext(),
												condition.getBedingung(),
												null));
									}
								}
								else if (Types.CONDITION_TYPE_STRICT_CONDITION == condition.getBedingungsTyp()) { // only strict conditions forbid a value when not fulfilled
									if (field != null && field.getValue() != null) {
										problemList.add(new DataInspectionProblem(
											DataInspectionProblem.Type.ILLEGAL_CONDITIONAL_FEATURE,
											"Die Bedingung für die Angabe des Merkmals ist nicht erfüllt, so dass das Merkmal nicht angegeben werden darf.", 
											feature.getName(), 
											field.getContext(), 
											condition.getBedingung(),
											null));
									}
								}
							}
							else {
								problemList.add(new DataInspectionProblem(
										DataInspectionProblem.Type.UNSUPPORTED_CONDITION_FORMAT,
										"Die verwendete Notationssprache für Bedingungen wird nicht unterstützt.", 
										feature.getName(),
										null,
										condition.getBedingung(),
										null));
							}
						}
						
						conditionFound = true;
					}
				}
				
				// The instance path is set before the fallback loop so that conditions of
				// enclosing groups are evaluated for this instance.
				fieldDescriptorFactory.setCurrentStructure(this.getHierachyStack(), this.indices);
				
				// fall back to conditions defined in the enclosing feature groups
				for (int i = 0; !conditionFound && i < this.getHierachyStack().size(); i++) {
					// Each level is set before that enclosing group's conditions are evaluated.
					fieldDescriptorFactory.setCurrentStructureLevel(i);
					MetaSDFMerkmalsgruppe featureGroup = (MetaSDFMerkmalsgruppe) this.getHierachyStack().get(i);
					
					for (Iterator conditions = featureGroup.getSDFBedingungen(); !conditionFound && conditions != null && conditions.hasNext(); ) {
						MetaCustomSDFBedingung condition = (MetaCustomSDFBedingung) conditions.next();
		
						if (SDFUtil.getReferenceField(condition.getBezugsfeld()).equals(this.getHierarchyFrom(featureGroup) + feature.getName())) {
							if (Types.CONDITION_TYPE_PRECONDITION != condition.getBedingungsTyp()) {
								if (condition.getSpecification() != null) {
									try {
										conditionFulfilled = interpreter.execute(condition.getSpecification(), context).asBoolean();
									}
									catch (Exception e) {
										problemList.add(new DataInspectionProblem(
												DataInspectionProblem.Type.SDF_FORMAT_ERROR,
												"Das Format der Erhebungsbeschreibung ist kein gültiges DatML/SDF.", 
												feature.getName(), 
												null, 
												condition.getBedingung(),
												e));
									}
									
									if (conditionFulfilled) {
										if (field == null || field.getValue() == null) {
											problemList.add(new DataInspectionProblem(
													DataInspectionProblem.Type.MISSING_CONDITIONAL_FEATURE,
													"Die Bedingung für die Angabe des Merkmals ist erfüllt, so dass das Merkmal angegeben werden muss.", 
													feature.getName(), 
													field != null ? field.getContext() : this.currentDataset.getContext(),
													condition.getBedingung(),
													null));
										}
									}
									else if (Types.CONDITION_TYPE_STRICT_CONDITION == condition.getBedingungsTyp()) { // only strict conditions forbid a value when not fulfilled
										if (field != null && field.getValue() != null) {
											problemList.add(new DataInspectionProblem(
												DataInspectionProblem.Type.ILLEGAL_CONDITIONAL_FEATURE,
												"Die Bedingung für die Angabe des Merkmals ist nicht erfüllt, so dass das Merkmal nicht angegeben werden darf.", 
												feature.getName(), 
												field.getContext(),
												condition.getBedingung(),
												null));
										}
									}
								}
								else {
									problemList.add(new DataInspectionProblem(
											DataInspectionProblem.Type.UNSUPPORTED_CONDITION_FORMAT,
											"Die verwendete Notationssprache für Bedingungen wird nicht unterstützt.", 
											feature.getName(),
											null,
											condition.getBedingung(),
											null));
								}
							}
							
							conditionFound = true;
						}
					}
				}
				
				// Set again before the range check, because the loop above may have changed the
				// structure level in its last iteration.
				fieldDescriptorFactory.setCurrentStructure(this.getHierachyStack(), this.indices);
				
				if (field != null && field.getValue() != null) {
					// Same rule as for help features. A precondition, or a condition that is
					// not fulfilled, makes a present value optional for the range check.
					boolean isRequiredFeature = (!conditionFound && Types.REQUIRED_FALSE != feldReferenz.getAttributRequired()) || (conditionFound && conditionFulfilled);
					// Example: a delivered feature whose matching condition evaluated to false is
					// still range-checked, but a failure is reported as
					// INVALID_OPTIONAL_FEATURE_VALUE.
					checkFeatureValue(feature, field, false, isRequiredFeature, context, problemList);
				}
				else if (!conditionFound && Types.REQUIRED_FALSE != feldReferenz.getAttributRequired()) {
					// Reported only when no condition matched anywhere and the reference is not
					// marked REQUIRED_FALSE.
					problemList.add(new DataInspectionProblem(
							DataInspectionProblem.Type.MISSING_FEATURE,
							"Das Merkmal muss angegeben werden.", 
							feature.getName(), 
							field != null ? field.getContext() : this.currentDataset.getContext(),
							null,
							null));
				}
				
				// Cleared so no structure from this feature carries over to the next reference.
				fieldDescriptorFactory.setCurrentStructure(null, null);
			}
		}
	}
	
	/**
	 * Creates the interpreter and both factories once; every check made through this instance
	 * reuses them.
	 */
	public DataInspector(MetaErhebungsbeschreibung surveyDefinition) {
		this.surveyDefinition = surveyDefinition;
		this.interpreter = new ProgramInterpreter();
		this.fieldDescriptorFactory = new SDFFieldDescriptorFactory(surveyDefinition);
		this.classificationFactory = new DefaultClassificationFactory();
		
		// A null iterator registers nothing.
		Iterator iter = fieldDescriptorFactory.getClassificationGroups();
		
		while (iter != null && iter.hasNext()) {
			ClassificationGroup classGroup = (ClassificationGroup) iter.next();
			classificationFactory.registerClassificationGroup(classGroup.value().asString(), classGroup);
		}
	}
	
	public DataInspectionProblem[] checkHelpFeatures(Report report, FieldGroup helpFeatures) {
		List problemList = new ArrayList();
		
		// A new inspector for each call, because it keeps per-call state in its fields.
		new HelpFeaturesInspector().check(report, helpFeatures, problemList);
		
		return (DataInspectionProblem[]) problemList.toArray(new DataInspectionProblem[problemList.size()]);
	}
	
	/**
	 * Picks the output group that a record belongs to; checkRecord reports a null result as
	 * INVALID_RECORD.
	 */
	public MetaSDFAusgabegruppe findDataGroup(Report report, FieldGroup record) {
		// With a single data group, every record belongs to the default group and no selector
		// fields are read.
		if (SDFStructureHelper.hasManyDataGroups(surveyDefinition.getAusgabesatz())) {
			Map recordValues = new HashMap();
			// Selector references are taken from the default group, so the fields marked as
			// selectors there are the ones used to tell all groups apart.
			MetaSDFAusgabegruppe defaultOutputGroup = SDFStructureHelper.getDeafaultDataGroup(surveyDefinition.getAusgabesatz());
				
			for (Iterator references = defaultOutputGroup.getSDFFeldReferenzen(); references != null && references.hasNext(); ) {
				MetaCustomSDFFeldReferenz reference = (MetaCustomSDFFeldReferenz) references.next();
						
				if (reference.isIstSelektor()) { // all kennzeichenmerkmals to find the matching data group
					Field field = record.getField(reference.getReferenceName());
					
					if (field != null && field.getValue() != null) {
						// Selector values are normalized with the report's separators before
						// matching; selectors that are missing or null are left out of the map.
						recordValues.put(
							field.getName(), 
							SDFUtil.getNormalizedValue(
									field.getValue(), 
									(MetaCustomSDFMerkmal) reference.getKlasse(),
									report.getDecimalSeparator(), 
									report.getThousandGroupSeparator()));
					}
				}
			}
				
			return SDFStructureHelper.findDataGroup(surveyDefinition, recordValues);
		}
		
		return SDFStructureHelper.getDeafaultDataGroup(surveyDefinition.getAusgabesatz());
	}
	
	public DataInspectionProblem[] checkRecord(Report report, FieldGroup record, FieldGroup helpFeatures) {
		List problemList = new ArrayList();
		
		MetaSDFAusgabegruppe dataGroup = findDataGroup(report, record);
		
		if (dataGroup != null) {
			// Counted before any field check, so a record with problems still counts towards the
			// group totals that checkReport compares with the limits.
			report.countRecord(dataGroup);
			
			// Runs before the visitor because it normalizes known field values in place, and the
			// condition and range programs then read those values; a null structure starts at the
			// top level.
			checkInvalidFields(report, dataGroup, record, null, problemList);
			
			// The factory is bound to the output group for the record walk and released after it;
			// RecordInspector.check also sets and clears it.
			fieldDescriptorFactory.setCurrentOutputGroup(dataGroup);
			
			new RecordInspector().check(dataGroup, record, helpFeatures, problemList);
			
			fieldDescriptorFactory.setCurrentOutputGroup(null);
		}
		else {
			// Without a matching group, no field checks run and the record is not counted.
			problemList.add(new DataInspectionProblem(
					DataInspectionProblem.Type.INVALID_RECORD,
					"Der Satz muss einer der definierten Satzarten entsprechen.", 
					null, 
					record.getContext(), 
					null,
					null));
		}
		
		return (DataInspectionProblem[]) problemList.toArray(new DataInspectionProblem[problemList.size()]);
	}
	
	/**
	 * This relies on the counts collected by checkRecord, so it runs after all records. With zero
	 * records only NO_RECORDS is reported, and only groups whose getAttributDaten() is
	 * DATA_GROUP_TYPE_DATA are counted.
	 */
	public DataInspectionProblem[] checkReport(Report report) {
		List problemList = new ArrayList();
		
		if (report.getNumOfRecords() > 0) {
			MetaSDFAusgabesatz outputDataModel = surveyDefinition.getAusgabesatz();
			
			if (outputDataModel != null) {
				for (Iterator iter = outputDataModel.getAusgabegruppen(); iter != null && iter.hasNext(); ) {
					MetaSDFAusgabegruppe dataGroup = (MetaSDFAusgabegruppe) iter.next();
					
					if (Types.DATA_GROUP_TYPE_DATA == dataGroup.getAttributDaten()) {
						// Groups that never received a record count as zero here and can still
						// fail their minimum.
						int numOfRecords = report.getNumOfRecords(dataGroup);
						// Example: minimum 2 with no maximum and one record gives the at-least-2
						// message; minimum and maximum both 1 with zero records gives the
						// exactly-1 message.
						int minOccurs = SDFUtil.getMinOccurs(dataGroup.getMinimaleAnzahl());
						int maxOccurs = SDFUtil.getMaxOccurs(dataGroup.getMaximaleAnzahl());
						
						if (minOccurs != -1 && numOfRecords < minOccurs) {
							if (maxOccurs != -1 && minOccurs == maxOccurs) {
								problemList.add(new DataInspectionProblem(
										DataInspectionProblem.Type.INVALID_NUMBER_OF_RECORDS,
										"Es müssen genau " + minOccurs + " Datensätze geliefert werden.",
										dataGroup.getName(), 
										null, 
										null,
										null));
							}
							else {
								problemList.add(new DataInspectionProblem(
										DataInspectionProblem.Type.INVALID_NUMBER_OF_RECORDS,
										"Es müssen mindestens " + minOccurs + " Datensätze geliefert werden.",
										dataGroup.getName(), 
										null, 
										null,
										null));
							}
						}
						
						// Example: minimum 1, maximum 3 and four records gives the at-most-3
						// message.
						if (maxOccurs != -1 && numOfRecords > maxOccurs) {
							if (minOccurs != -1 && minOccurs == maxOccurs) {
								problemList.add(new DataInspectionProblem(
										DataInspectionProblem.Type.INVALID_NUMBER_OF_RECORDS,
										"Es müssen genau " + maxOccurs + " Datensätze geliefert werden.",
										dataGroup.getName(),
										null, 
										null,
										null));
							}
							else {
								problemList.add(new DataInspectionProblem(
										DataInspectionProblem.Type.INVALID_NUMBER_OF_RECORDS,
										"Es dürfen höchstens " + maxOccurs + " Datensätze geliefert werden.",
										dataGroup.getName(), 
										null, 
										null,
										null));
							}
						}
					}
				}
			}
		}
		else {
			// Reported on its own; with zero records, none of the per-group limits are checked.
			problemList.add(new DataInspectionProblem(
					DataInspectionProblem.Type.NO_RECORDS,
					"Es muss mindestens 1 Datensatz geliefert werden.",
					null, 
					null,
					null,
					null));
		}
		
		return (DataInspectionProblem[]) problemList.toArray(new DataInspectionProblem[problemList.size()]);
	}
	
	/**
	 * Runs the feature's value-range program, if it has one, with the context pointed at this
	 * feature's descriptor. A false result becomes one of four problem types chosen by helpFeature
	 * and required; a feature without a program passes unchecked.
	 */
	private void checkFeatureValue(MetaCustomSDFMerkmal merkmal, Field field, boolean helpFeature, boolean required, InterpreterContext context, List problemList) { 
		MetaProgram metaProgramm = merkmal.getSpecification();
		
		if (metaProgramm != null) {
			try {
				context.setCurrentField(fieldDescriptorFactory.getFieldDescriptor(merkmal.getName()));
			}
			catch (NoSuchFieldException e) {
				// A missing descriptor aborts the whole check with an unchecked exception instead
				// of adding a problem.
				throw new RuntimeException(e);
			}

			try {
				if (!interpreter.execute(metaProgramm, context).asBoolean()) {
					// Example: helpFeature false and required true give
					// INVALID_REQUIRED_FEATURE_VALUE; helpFeature true and required false give
					// INVALID_OPTIONAL_HELP_FEATURE_VALUE.
					problemList.add(new DataInspectionProblem(
						helpFeature ? (required ? DataInspectionProblem.Type.INVALID_REQUIRED_HELP_FEATURE_VALUE : DataInspectionProblem.Type.INVALID_OPTIONAL_HELP_FEATURE_VALUE) : (required ? DataInspectionProblem.Type.INVALID_REQUIRED_FEATURE_VALUE : DataInspectionProblem.Type.INVALID_OPTIONAL_FEATURE_VALUE),
						"Der Wert des " + (helpFeature ? "Hilfsmerkmals" : "Merkmals") + " liegt nicht im definierten Wertebereich.",
						field.getName(),
						field.getContext(),
						null,
						null));
				}
			}
			catch (Exception e) {
				// Any exception from running the program is reported as a format error of the
				// definition, without the field's context.
				problemList.add(new DataInspectionProblem(
						DataInspectionProblem.Type.SDF_FORMAT_ERROR,
						"Das Format der Erhebungsbeschreibung ist kein gültiges DatML/SDF.",								
						field.getName(),
						null,
						null,
						e));
			}
		}
	}
	
	/**
	 * Recursively walks the delivered fields and groups, passing a dotted path in structure. It
	 * reports names that the data group does not define and normalizes the values of those it
	 * does. Example: field x inside group A inside group B is looked up as "B.A.x"; at the top
	 * level structure is null and the bare name is used.
	 */
	private void checkInvalidFields(Report report, MetaSDFAusgabegruppe dataGroup, FieldGroup fieldGroup, String structure, List problemList) {
		for (Iterator itFields = fieldGroup.getFields().iterator(); itFields.hasNext(); ) {
			Field field = (Field) itFields.next();
			
			MetaCustomSDFFeldReferenz featureRef = SDFStructureHelper.findFeature(dataGroup, structure != null ? structure + "." + field.getName() : field.getName());
			
			if (featureRef == null) {
				problemList.add(new DataInspectionProblem(
						DataInspectionProblem.Type.ILLEGAL_FEATURE,
						"Das Merkmal ist an dieser Stelle unzulässig.", 
						field.getName(), 
						field.getContext(),
						null,
						null));
			}
			else {
				// Normalization replaces the delivered value in place, so later checks of this
				// record see the normalized form.
				field.setValue(SDFUtil.getNormalizedValue(field.getValue(), (MetaCustomSDFMerkmal) featureRef.getKlasse(), report.getDecimalSeparator(), report.getThousandGroupSeparator()));
			}
		}
		
		// Each entry is the list of instances of one group name; the first instance stands for all
		// of them when checking that the group exists.
		for (Iterator itFieldGroups = fieldGroup.getFieldGroups().iterator(); itFieldGroups.hasNext(); ) {
			List fieldGroupList = (List) itFieldGroups.next();
			// Assumes each list holds at least one instance.
			FieldGroup firstFieldGroup = (FieldGroup) fieldGroupList.get(0);
			
			// An unknown group is reported once, at its first instance, and none of its instances
			// or their contents are checked further.
			if (SDFStructureHelper.findFeatureGroup(dataGroup, structure != null ? structure + "." + firstFieldGroup.getName() : firstFieldGroup.getName()) == null) {
				problemList.add(new DataInspectionProblem(
						DataInspectionProblem.Type.ILLEGAL_FEATURE_GROUP,
						"Die Merkmalsgruppe ist an dieser Stelle unzulässig.", 
						firstFieldGroup.getName(), 
						firstFieldGroup.getContext(),
						null,
						null));
			}
			else {
				for (Iterator itFieldGroupList = fieldGroupList.iterator(); itFieldGroupList.hasNext(); ) {
					FieldGroup subFieldGroup = (FieldGroup) itFieldGroupList.next();
					// Each instance is checked under the same extended path, so all instances of a
					// group share one path.
					checkInvalidFields(report, dataGroup, subFieldGroup, structure != null ? structure + "." + subFieldGroup.getName() : subFieldGroup.getName(), problemList);
				}
			}
		}
	}

}
