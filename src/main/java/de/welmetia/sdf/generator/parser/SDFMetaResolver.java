package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateArgument;
import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateAufruf;
import de.welmetia.sdf.generator.meta.MetaCustomSDFTemplateAusfuehrung;
import de.welmetia.sdf.generator.meta.SDFElement;
import de.welmetia.sdf.generator.meta.SDFMetaElementsTraverser;
import de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaFeldReferenz;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmalsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateParameter;
import de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateProgramm;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.Reference;
import de.werum.sis.meta.parser.ResolveException;
import de.werum.sis.meta.parser.ResolverInterface;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Klasse zum Verknuepfen von Referenzen in einem SDF-Meta-Objektbaum.
 * 
 */
public class SDFMetaResolver 
	extends SDFMetaElementsTraverser
	implements ResolverInterface
{
	/** Referenz auf SDF-Meta-Merkmal */
	public static final String REF_TYPE_METADATA_ITEM	
		= "METADATA_ITEM";
	/** Referenz auf SDF-Meta-Merkmalsgruppe */
	public static final String REF_TYPE_METADATA_GROUP
		= "METADATA_GROUP";
	/** Referenz auf ein Template-Programm */
	public static final String REF_TYPE_EXECUTABLE
		= "EXECUTABLE";
	/** Referenz auf ein Template (nach ID) */
	public static final String REF_TYPE_TEMPLATE_BY_ID
		= "TEMPLATE_BY_ID";
	/** Referenz auf ein Template an einer Struktur */
	public static final String REF_TYPE_TEMPLATE_BY_STRUCTURE
		= "TEMPLATE_BY_STRUCTURE";
	/** Referenz auf einen Parameter an einem Template */
	public static final String REF_TYPE_PARAM
		= "PARAM";
	
	/**
	 * Two levels: reference type to a table of names, and each name to a Vector of all References
	 * registered under it. Filled during parsing and read during doResolve.
	 */
	private Hashtable referenceTable = new Hashtable();
	/**
	 * The Dokumenterzeuger and program enclosing the element currently visited. They stay null
	 * until visited, and local names are built from them.
	 */
	private MetaSDFDokumenterzeuger dokumenterzeuger = null;
	private MetaSDFTemplateProgramm programm = null;
	
	/**
	 * Aktualisiert die Referenzen eines bestimmten Referenz-Typs.
	 * 
	 * @param refType referenzierter Typ
	 * @param refName referenzierter Name
	 * @param refElement zu verknuepfendes Element
	 */
	private void solveReference(
		final String refType,
		final String refName,
		final Object refElement) 
	{
		// Hashtabelle mit allen referenzierten Namen (= keys)...
		Hashtable names = (Hashtable) referenceTable.get(refType);
		// A type or name that nobody registered is not an error; the visited element is simply not
		// referenced.
		if (names == null) {
			return;
		}
		// auf "alle Elemente, die diese Instanz referenzieren"...
		Vector references = (Vector) names.get(refName);
		if (references == null) {
			return;
		}
		// alle Referenzen-Elemente durchlaufen...		
		Iterator iter = references.iterator();
		while (iter != null && iter.hasNext()) {
			Reference reference = (Reference) iter.next();
			// References already solved are skipped. If two elements share a name, the first one
			// visited stays bound.
			if (!reference.isSolved()) {
				// Each type binds only matching referring-element classes. A mismatch leaves the
				// reference unsolved, and checkSolved then reports it.
				if (REF_TYPE_METADATA_ITEM.equals(refType))
				{
					if (reference.getReferringElement() 
							instanceof MetaSDFMetaFeldReferenz) {
						MetaSDFMetaFeldReferenz feldReferenz = 
							(MetaSDFMetaFeldReferenz) 
								reference.getReferringElement();
						feldReferenz.setKlasse((SDFElement) refElement);
						reference.solved();
					}
				} else if (REF_TYPE_METADATA_GROUP.equals(refType))
				{
					if (reference.getReferringElement() 
							instanceof MetaSDFMetaFeldReferenz) {
						MetaSDFMetaFeldReferenz feldReferenz = 
							(MetaSDFMetaFeldReferenz) 
								reference.getReferringElement();
						feldReferenz.setKlasse((SDFElement) refElement);
						reference.solved();
					}				
				} else if (REF_TYPE_EXECUTABLE.equals(refType))
				{
					if (reference.getReferringElement()
							instanceof MetaCustomSDFTemplateAusfuehrung) {
						MetaCustomSDFTemplateAusfuehrung ausfuehrung = 
							(MetaCustomSDFTemplateAusfuehrung) 
							reference.getReferringElement();
						ausfuehrung.setProgramm((MetaSDFTemplateProgramm) refElement);
						reference.solved();
					}
				} else if (REF_TYPE_TEMPLATE_BY_ID.equals(refType))
				{
					if (reference.getReferringElement() instanceof 
							MetaCustomSDFDokumenterzeuger) {
						MetaCustomSDFDokumenterzeuger dokumenterzeuger = 
							(MetaCustomSDFDokumenterzeuger) reference.getReferringElement();
						dokumenterzeuger.setStartTemplate(
								(MetaSDFTemplate) refElement);
						reference.solved();
					} else if (reference.getReferringElement()
							instanceof MetaCustomSDFTemplateAufruf) {
						MetaCustomSDFTemplateAufruf aufruf = 
							(MetaCustomSDFTemplateAufruf) reference.getReferringElement();
						aufruf.setTemplate(
								(MetaSDFTemplate) refElement);
						reference.solved();						
					}
				} else if (REF_TYPE_TEMPLATE_BY_STRUCTURE.equals(refType))
				{
					if (reference.getReferringElement()
							instanceof MetaCustomSDFTemplateAufruf) {
						MetaCustomSDFTemplateAufruf aufruf = 
							(MetaCustomSDFTemplateAufruf) reference.getReferringElement();
						// The key passed on is the plain reference name, not the container-scoped
						// lookup key.
						aufruf.setTemplateFor(reference.getRefName(),
								(MetaSDFTemplate) refElement);
						reference.solved();						
					}					
				} else if (REF_TYPE_PARAM.equals(refType))
				{
					if (reference.getReferringElement() instanceof
							MetaCustomSDFTemplateArgument)
					{							
						MetaCustomSDFTemplateArgument argument = 
							(MetaCustomSDFTemplateArgument) reference.getReferringElement();
						argument.setParameter((MetaSDFTemplateParameter) refElement);
						reference.solved();
					}
				}
			}
		}
	}
	
	/**
	 * Ueberprueft, ob alle Referenzen geloest werden konnten.
	 * 
	 * @throws ResolveException Falls nicht alle Referenzen geloest werden konnten.
	 */
	private void checkSolved() throws ResolveException {
		// All unsolved references are collected first, one line each, and reported in a single
		// exception.
		StringBuffer message = new StringBuffer("");
		// Hashtabelle mit allen Referenz-Typen durchlaufen...
		Iterator refTypes = referenceTable.keySet().iterator();
		while (refTypes.hasNext()) {
			String refType = (String) refTypes.next();
			// Alle Referenz-Typen durchlaufen und auf deren Namen 
			// eine darunter liegende Hashtabelle referenzieren...
			Hashtable nameTable = (Hashtable) referenceTable.get(refType);
			if (nameTable != null) {
				// Die Namen-Hashtabelle enthält keys mit den einzelnen Namen,
				// und alle Referenzen, die auf diesen Namen zeigen...
				Iterator names = nameTable.keySet().iterator();
				while (names.hasNext()) {
					String name = (String) names.next();
					// alle Referenzen auf einen entsprechenden Namen..
					Vector referencesVector = (Vector) nameTable.get(name);
					if (referencesVector != null) {
						Iterator references = referencesVector.iterator();
						// alle Referenzen mit einem uebergebenen Namen durchlaufen
						// und eventuelle ungeloeste Referenzen melden...
						while (references.hasNext()) {
							Reference reference = (Reference) references.next();
							if (!reference.isSolved()) {
								if (message.length() > 0) {
									message.append(
										System.getProperty("line.separator"));
								}
								message.append("Die Referenz auf ");
								if (REF_TYPE_METADATA_ITEM.equals(refType)) {
									message.append("das Meta-Merkmal");
								} else if (REF_TYPE_METADATA_GROUP.equals(refType)) {
									message.append("die Meta-Merkmalsgruppe");
								} else if (REF_TYPE_EXECUTABLE.equals(refType)) {
									message.append("das Template-Programm");
								} else if (REF_TYPE_TEMPLATE_BY_ID.equals(refType)) {
									message.append("das Template");
								} else if (REF_TYPE_TEMPLATE_BY_STRUCTURE.equals(refType)) {
									message.append("das Template für");
								} else if (REF_TYPE_PARAM.equals(refType)) {
									message.append("den Parameter");
								}
								
								message.append(" ");
								// Prints the plain name without the container suffix added for
								// local references.
								message.append(reference.getRefName());
								message.append(" konnte nicht aufgeloest werden.");
							}
						}
					}
				}
			}
		}
		// Falls nicht alle Referenzen zu finden waren, Exception werfen...
		if (message.length() > 0) {
			throw new ResolveException(message.toString());
		}
	}
	
	/**
	 * Gibt einen lokalen Referenznamen zurueck.
	 * @param container Container, in dem die Referenz eingetragen ist.
	 * @param refName Name der Referenz.
	 * @return Name der lokalen Referenz.
	 */
	private String getLocalRefName(Object container, String refName) {
		// Scopes a name to one container instance. Example: name "p1" in a container of class X
		// with hashCode 42 gives "p1@X#42". A null container throws a NullPointerException.
		return refName + '@' + container.getClass().getName() + '#' 
			+ container.hashCode();
	}
	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFMetaElementsTraverser
	 *   #visitSDFMetaMerkmalsgruppe(
	 *   	de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmalsgruppe)
	 */	
	@Override
	public void visitSDFMetaMerkmalsgruppe(
		final MetaSDFMetaMerkmalsgruppe merkmalsgruppe) 
	{
		// Meta-Merkmale and Meta-Merkmalsgruppen are looked up by their global name, with no
		// container scope.
		solveReference(REF_TYPE_METADATA_GROUP, merkmalsgruppe.getName(), 
			merkmalsgruppe);
	}
	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFMetaElementsTraverser
	 *   #visitSDFMetaMerkmal(
	 *   	de.welmetia.sdf.generator.meta.generated.MetaSDFMetaMerkmal)
	 */	
	@Override
	public void visitSDFMetaMerkmal(
		final MetaSDFMetaMerkmal merkmal)
	{
		solveReference(REF_TYPE_METADATA_ITEM, merkmal.getName(), merkmal);
	}
	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFMetaElementsTraverser
	 *   #visitSDFDokumenterzeuger(
	 *   	de.welmetia.sdf.generator.meta.generated.MetaSDFDokumenterzeuger)
	 */
	@Override
	public void visitSDFDokumenterzeuger(
		final MetaSDFDokumenterzeuger dokumenterzeuger)
	{
		// Stored before visiting the children, so templates and programs inside it are keyed
		// against this instance. It must match the container of their LocalReferences.
		this.dokumenterzeuger = dokumenterzeuger;
		super.visitSDFDokumenterzeuger(dokumenterzeuger);	
	}
	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFMetaElementsTraverser
	 *   #visitSDFTemplateProgramm(
	 *   	de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateProgramm)
	 */		
	@Override
	public void visitSDFTemplateProgramm(
		MetaSDFTemplateProgramm programm)
	{
		// Stored before visiting the children, so its parameters can build their key from this
		// program's id.
		this.programm = programm;
		solveReference(REF_TYPE_EXECUTABLE, 
			getLocalRefName(dokumenterzeuger, programm.getId()),
			programm);
		super.visitSDFTemplateProgramm(programm);
	}
	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFMetaElementsTraverser
	 *   #visitSDFTemplate(
	 *   	de.welmetia.sdf.generator.meta.generated.MetaSDFTemplate)
	 */	
	@Override
	public void visitSDFTemplate(
		final MetaSDFTemplate template)
	{
		// A template may carry an id, a structure or both. Each is resolved separately, and a null
		// value registers nothing.
		if (template.getId() != null) {
			solveReference(REF_TYPE_TEMPLATE_BY_ID, getLocalRefName(dokumenterzeuger, template.getId()), template);
		}
		if (template.getStruktur() != null) {
			solveReference(REF_TYPE_TEMPLATE_BY_STRUCTURE, getLocalRefName(dokumenterzeuger,
				template.getStruktur()), template);
		}			
	}
	
	/* (non-Javadoc)
	 * @see de.welmetia.sdf.generator.meta.SDFMetaElementsTraverser
	 *   #visitSDFTemplateParameter(
	 *   	de.welmetia.sdf.generator.meta.generated.MetaSDFTemplateParameter)
	 */		
	@Override
	public void visitSDFTemplateParameter(
		MetaSDFTemplateParameter parameter)
	{
		// Key is "programId.parameterName", e.g. "p1.x", scoped to the current Dokumenterzeuger.
		// It needs a program visited before the parameter.
		solveReference(REF_TYPE_PARAM, 
			getLocalRefName(dokumenterzeuger, (programm.getId() + "." + parameter.getName())), 
			parameter);
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.ResolverInterface
	 *   #doResolve(de.werum.sis.meta.MetaElementInterface)
	 */
	public void doResolve(
		final MetaElementInterface rootElement) 
		throws ResolveException 
	{	
		// The whole tree must be traversed before checking, because references are bound only
		// while their targets are visited.
		rootElement.accept(this);
		checkSolved();
	}

	/* (non-Javadoc)
	 * @see de.werum.sis.meta.parser.ResolverInterface
	 *   #registerForResolve(de.werum.sis.meta.parser.Reference)
	 */
	@Override
	public void registerForResolve(final Reference reference) {
		// Referenzen sortiert nach Referenz-Typen...
		Hashtable names = (Hashtable) 
			referenceTable.get(reference.getRefType());
		if (names == null) {
			names = new Hashtable();
			referenceTable.put(reference.getRefType(), names);
		}
		// Fuer jeden Referenznamen ein Vector mit 
		// allen Referenzen mit dem selben Namen...
		String refName = reference.getRefName(); 
		// Local references are keyed with their container. Lookup uses the current
		// Dokumenterzeuger, so keys match only if it is that same instance.
		if (reference instanceof LocalReference) {
			refName = getLocalRefName(((LocalReference) reference).getContainer(), reference.getRefName());
		}
		 
		// Several references to the same name share one Vector and are all bound by a single
		// visit.
		Vector references = (Vector) names.get(refName);
		if (references == null) {
			references = new Vector();
			names.put(refName, references);
		}
		// an alle Referenzen (reverse Richtung: Referenz-Element -> 
		// referenzierte Instanz) der registrierten Referenz 
		// anfuegen und warten, bis diese geloest werden...
		references.add(reference);
	}
}
