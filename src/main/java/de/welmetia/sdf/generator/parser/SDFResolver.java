package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFBedingung;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.SDFElementsTraverser;
import de.welmetia.sdf.generator.meta.SDFStructureTraverser;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFBedingung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaWelmetiaObjekt;
import de.welmetia.sdf.generator.util.SDFUtil;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.Reference;
import de.werum.sis.meta.parser.ResolveException;
import de.werum.sis.meta.parser.ResolverInterface;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Verweisaufloeser fuer Objekte, die beim Parsen noch nicht zur
 * Verfuegung stehen.
 * <p>
 * Alle Verweise werden nach dem vollstaendigen Parsen der Objektstrukturen
 * aufgeloest. Dazu sammelt der Aufloeser alle aufzuloesenden
 * <code>References</code>, getrennt nach Verweistyp und Name.
 * <p>
 * Beim Durchlaufen des Baums wird geprueft, ob die besuchten Elemente
 * namentlich mit den Verweisen uebereinstimmen, die auf sie zeigen.
 * Im ersten Durchlauf werden Auspraegungsgruppen, Merkmale und
 * Merkmalsgruppen aufgeloest, im zweiten die Bezugsfelder der Bedingungen.
 * <p>
 * Bleiben Verweise unaufgeloest, wird eine <code>ResolveException</code>
 * geworfen.
 */
public class SDFResolver extends SDFElementsTraverser implements ResolverInterface
{

	// sinnvolle Reference-Typen
	public static final String REF_TYPE_CLASSIFICATION = "CLASSIFICATION";
	public static final String REF_TYPE_FEATURE = "FEATURE";
	public static final String REF_TYPE_FEATURE_GROUP = "FEATURE_GROUP";
	public static final String REF_TYPE_REFERENCE_FIELD = "REFERENCE_FIELD";
	
	// Verwaltung aller Verweise - je Verweistyp eine Tabelle mit Vektoren der Verweise je Name
	private Hashtable referenceTable = new Hashtable();
	
	/**
	 * One instance is reused for every condition. solveReference reads its collected path right
	 * after doResolve, so nothing may call doResolve between those two steps.
	 */
	private ConditionResolver conditionResolver = new ConditionResolver();
	
	/**
	 * <code>true</code> im ersten Durchlauf, <code>false</code> im zweiten Durchlauf (Bezugsfelder)
	 */
	private boolean firstRun = true;
	
	/**
	 * Versucht die registrierten Verweise des angegebenen Typs und Namens
	 * auf das gefundene Element aufzuloesen.
	 * 
	 * @param refType
	 * @param refName
	 * @param refElement
	 */
	private void solveReference(String refType, String refName, Object refElement)
	{
		// An unknown type or name is not an error here. Unmatched references stay unsolved and are
		// reported later by checkSolved.
		Hashtable names = (Hashtable)referenceTable.get(refType);
		if (names == null) return;
		Vector references = (Vector)names.get(refName);
		if (references == null) return;
		Iterator iter = references.iterator();
		while (iter != null && iter.hasNext())
		{
			Reference reference = (Reference)iter.next();
			// A reference whose referring element is not of the expected class is left unsolved
			// and shows up in the final error.
			if (REF_TYPE_CLASSIFICATION.equals(refType))
			{
				if (reference.getReferringElement() instanceof MetaSDFMerkmal)
				{
					MetaCustomSDFMerkmal merkmal = (MetaCustomSDFMerkmal)reference.getReferringElement();
					merkmal.setKlasseWertebereich((MetaAuspraegungsgruppe)refElement);
					reference.solved();
				}
			}
			else
			if (REF_TYPE_FEATURE.equals(refType))
			{
				if (reference.getReferringElement() instanceof MetaSDFFeldReferenz)
				{
					MetaSDFFeldReferenz feldReferenz = (MetaSDFFeldReferenz)reference.getReferringElement();
					feldReferenz.setKlasse((MetaWelmetiaObjekt)refElement);
					reference.solved();
				}
			}
			else
			if (REF_TYPE_FEATURE_GROUP.equals(refType))
			{
				// Feature and feature-group references both end in setKlasse on the field
				// reference. They differ only in which visited element supplies the target.
				if (reference.getReferringElement() instanceof MetaSDFFeldReferenz)
				{
					MetaSDFFeldReferenz feldReferenz = (MetaSDFFeldReferenz)reference.getReferringElement();
					feldReferenz.setKlasse((MetaWelmetiaObjekt)refElement);
					reference.solved();
				}
			}
			else
			if (REF_TYPE_REFERENCE_FIELD.equals(refType))
			{
				if (reference.getReferringElement() instanceof MetaSDFBedingung)
				{
					MetaSDFBedingung bedingung = (MetaSDFBedingung)reference.getReferringElement();
					// Reference-field entries are keyed by the condition's reference string, which
					// several conditions may share. The identity check marks only this condition's
					// own reference as solved.
					if (bedingung == refElement)
					{
						// This is the field path from outer to inner that the last
						// ConditionResolver.doResolve left behind. Each field is added to the
						// condition.
						Iterator refFields = this.conditionResolver.getReferenceFields();
						while (refFields != null && refFields.hasNext())
							bedingung.addToBezugsfeld((MetaSDFFeldReferenz)refFields.next());
						reference.solved();
					}
				}
			}
		}
	}
	
	/**
	 * Prueft, dass keine aufzuloesenden Verweise stehen geblieben sind
	 * @throws ResolveException 
	 * 			wenn mindestens ein Verweis nicht aufgeloest werden konnte
	 */
	private void checkSolved() throws ResolveException
	{
		// All unsolved references are collected into one message, one line each, so a single
		// exception lists every failure.
		StringBuffer message = new StringBuffer("");
		
		Iterator refTypes = this.referenceTable.keySet().iterator();
		while (refTypes.hasNext())
		{
			String refType = (String)refTypes.next();
			Hashtable nameTable = (Hashtable)this.referenceTable.get(refType);
			if (nameTable == null) continue;
			Iterator names = nameTable.keySet().iterator();
			while (names.hasNext())
			{
				String name = (String)names.next();
				Vector referencesVector = (Vector)nameTable.get(name);
				if (referencesVector == null) continue;
				Iterator references = referencesVector.iterator();
				while (references.hasNext())
				{
					Reference reference = (Reference)references.next();
					
					if (! reference.isSolved())
					{
						if (message.length() > 0)
							message.append(System.getProperty("line.separator"));
						message.append("Die Referenz auf ");
						if (REF_TYPE_CLASSIFICATION.equals(refType))
							message.append("die Auspraegungsgruppe");
						else
						if (REF_TYPE_FEATURE.equals(refType))
							message.append("das Merkmal");
						else
						if (REF_TYPE_FEATURE_GROUP.equals(refType))
							message.append("die Merkmalsgruppe");
						else
						if (REF_TYPE_REFERENCE_FIELD.equals(refType))
							message.append("das Bezugsfeld");
						
						message.append(" ");
						message.append(name);
						message.append(" konnte nicht aufgeloest werden.");
					}
				}
			}
		}
		
		if (message.length() > 0)
			throw new ResolveException(message.toString());
	}

	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFElementsTraverser#visitSDFMerkmalsgruppe(de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe)
	 */
	public void visitSDFMerkmalsgruppe(MetaSDFMerkmalsgruppe merkmalsgruppe)
	{
		// beachte: 2 Durchlaeufe durch den Baum!
		if (this.firstRun)
		{
			this.solveReference(SDFResolver.REF_TYPE_FEATURE_GROUP, merkmalsgruppe.getName(), merkmalsgruppe);
		}
		else
		{
			// The second run resolves condition paths. It depends on the first run, because
			// ConditionResolver only descends through field references whose Klasse is already set
			// to a feature group.
			Iterator iter = merkmalsgruppe.getSDFBedingungen();
			while (iter != null && iter.hasNext())
			{
				MetaCustomSDFBedingung condition = (MetaCustomSDFBedingung)iter.next();

				if (this.conditionResolver.doResolve(condition.getReference(), merkmalsgruppe))
					this.solveReference(SDFResolver.REF_TYPE_REFERENCE_FIELD, condition.getReference(), condition);
			}
		}
		
		// The traversal descends into children in both runs. visitSDFMerkmal and
		// visitAuspraegungsgruppe do not call super.
		super.visitSDFMerkmalsgruppe(merkmalsgruppe);
	}
	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFElementsTraverser#visitSDFMerkmal(de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal)
	 */
	public void visitSDFMerkmal(MetaSDFMerkmal merkmal)
	{
		if (this.firstRun)
			this.solveReference(SDFResolver.REF_TYPE_FEATURE, merkmal.getName(), merkmal);
	}
	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFElementsTraverser#visitAuspraegungsgruppe(de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe)
	 */
	public void visitAuspraegungsgruppe(MetaAuspraegungsgruppe auspraegungsgruppe)
	{
		if (this.firstRun)
			this.solveReference(SDFResolver.REF_TYPE_CLASSIFICATION, auspraegungsgruppe.getName(), auspraegungsgruppe);
	}

	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFElementsTraverser#visitSDFAusgabegruppe(de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe)
	 */
	public void visitSDFAusgabegruppe(MetaSDFAusgabegruppe ausgabegruppe)
	{
		// Output groups only have conditions to resolve. Nothing of theirs is a target of name
		// references.
		if (! this.firstRun)
		{
			Iterator iter = ausgabegruppe.getSDFBedingungen();
			while (iter != null && iter.hasNext())
			{
				MetaCustomSDFBedingung condition = (MetaCustomSDFBedingung)iter.next();

				if (this.conditionResolver.doResolve(condition.getReference(), ausgabegruppe))
					this.solveReference(SDFResolver.REF_TYPE_REFERENCE_FIELD, condition.getReference(), condition);
			}
		}
	}
	
	
	/**
	 * Startet den Aufloeser mit dem Wurzelknoten und loest die registrierten Verweise auf
	 * 
	 * @param rootElement zu durchlaufende Wurzel
	 * @throws ResolveException 
	 * 			wenn Verweise nicht aufgeloest werden konnten
	 */
	public void doResolve(MetaElementInterface rootElement) throws ResolveException
	{
		// zwei Durchlaeufe
		this.firstRun = true;
		// The first pass must finish before the second starts, so that every Klasse link exists
		// when condition paths are followed.
		rootElement.accept(this);
		this.firstRun = false;
		rootElement.accept(this);
		
		// Checking only after both passes lets references from either pass count as solved.
		this.checkSolved();
	}
	
	/**
	 * Registriert einen Verweis unter seinem Typ und Namen zur spaeteren Aufloesung
	 * 
	 * @param reference
	 */
	public void registerForResolve(Reference reference) {
		// References are grouped by type, then by name. Duplicates are kept, and all references
		// under one name are solved by the same element.
		Hashtable names = (Hashtable)this.referenceTable.get(reference.getRefType());
		if (names == null)
		{
			names = new Hashtable();
			this.referenceTable.put(reference.getRefType(), names);
		}
		
		Vector references = (Vector)names.get(reference.getRefName());
		if (references == null)
		{
			references = new Vector();
			names.put(reference.getRefName(), references);
		}
		references.add(reference);
	}
	
	/**
	 * Interner Resolver fuer die Bezugsfelder von Bedingungen.
	 */
	private class ConditionResolver extends SDFStructureTraverser
	{
		private String reference = null;
		private Vector referenceFields = new Vector();
		
		public ConditionResolver()
		{
			super();
		}
		
		/**
		 * Versucht die Referenz aufzuloesen
		 * 
		 * @param aReference
		 * @param element
		 * @return <code>true</code>, wenn Felder zur Referenz gesammelt wurden
		 */
		public boolean doResolve(String aReference, MetaElementInterface element)
		{
			// State is reset per call. The Vector is reused, so an iterator from
			// getReferenceFields is only valid until the next doResolve.
			this.reference = aReference;
			this.referenceFields.clear();
			
			try {
				
				// A match throws StopToResolveException, which unwinds the recursion. The removal
				// at the end of visitSDFFeldReferenz is then skipped, so the matched path stays in
				// referenceFields.
				element.accept(this);
			} catch (StopToResolveException e) 
			{
				// hier nichts machen
			}
			
			// es reicht erst mal, wenn ein Feld gesammelt wurde
			return (! this.referenceFields.isEmpty());
		}

		/**
		 * Liefert den Pfad der Feldreferenzen, in dem ein Feld in einer Bedingung geschachtelt
		 * enthalten ist.
		 * 
		 * @return die gesammelten Feldreferenzen
		 */
		public Iterator getReferenceFields()
		{
			return this.referenceFields.iterator();
		}

		/* (non-Javadoc)
		 * @see de.welmetia.sdf.generator.meta.SDFStructureTraverser#visitSDFFeldReferenz(de.welmetia.sdf.generator.meta.generated.MetaSDFFeldReferenz)
		 */
		public void visitSDFFeldReferenz(MetaSDFFeldReferenz feldReferenz)
		{
			this.referenceFields.add(feldReferenz);
			
			// This is the path of the fields currently on the stack, compared against the dotted
			// reference.
			String currentReference = SDFUtil.getReferenceField(this.getReferenceFields());
			
			// Hier knallt's- das gesuchte Feld ist erreicht
			if (this.reference.equals(currentReference))
			{
				throw new StopToResolveException();
			}
			
			// nur in Merkmalsgruppen absteigen, die auf dem Pfad der Referenz liegen
			if (feldReferenz.getKlasse() instanceof MetaSDFMerkmalsgruppe && 
					this.reference.startsWith(currentReference + "."))
				super.visitSDFFeldReferenz(feldReferenz);
			
			// Backtracking removes the field again. Without a match the list ends empty, and
			// doResolve returns false.
			this.referenceFields.remove(feldReferenz);
		}
	}
	
	/**
	 * Exceptionwerfer, damit die Feldsuche angehalten wird
	 */
	private class StopToResolveException extends RuntimeException
	{
		
	}
}
