/*
 * Exposes a FieldGroup tree through SatzInterface so plausibility rules can read one record. Every
 * lookup uses the descriptor's getFeldNameTB name, first in the dataset and then in the optional
 * additional fields. Reads return null, 0 or false for absent fields; numeric text goes through
 * NumberValue, and conversion errors are rethrown as WertNichtTypgerechtException. Every setter
 * throws IllegalStateException, so the record is read-only. Nested groups are reached through
 * getSubSatz, which wraps one element of a named group list in a new instance.
 */
package de.welmetia.sdf.generator.inspector;

import de.welmetia.pleditor.generator.runtime.NumberValue;
import de.welmetia.pleditor.generator.runtime.ValueConversionException;
import de.welmetia.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import de.welmetia.pleditor.generator.runtime.plausi.SatzInterface;
import de.welmetia.pleditor.generator.runtime.plausi.WertNichtTypgerechtException;

import java.util.List;

public class PlausiDataset implements SatzInterface {

	private final FieldGroup dataset;
	private final FieldGroup additionalFields;
	
	public PlausiDataset(FieldGroup dataset) {
		this(dataset, null);
	}

	public PlausiDataset(FieldGroup dataset, FieldGroup additionalFields) {
		this.dataset = dataset;
		this.additionalFields = additionalFields;
	}
	
	/**
	 * Dataset fields win: a name present in both groups resolves to the dataset's field, and the
	 * extra group is searched only when the dataset lacks the name.
	 */
	private Field getField(FeldDeskriptorInterface feldDeskriptor) {
		Field field = dataset.getField(feldDeskriptor.getFeldNameTB());
		if ((field == null) && (this.additionalFields != null)) {
			field = this.additionalFields.getField(feldDeskriptor.getFeldNameTB());
		}
		return field;
	}

	/**
	 * Counts the repetitions of the named child group list in the dataset only; the indices
	 * argument is ignored, and a name with no list gives 0.
	 */
	public int getLaenge( final FeldDeskriptorInterface feldDeskriptor, final int[] indizes ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		int result = 0;
		final List<FieldGroup> fieldGroupList = this.dataset.getFieldGroupList(feldDeskriptor.getFeldNameTB());
		if (fieldGroupList != null) {
			result = fieldGroupList.size();
		}
		return result;
	}
	
	/**
	 * A field that exists with a null value counts as having no value, while an empty string
	 * counts as a value.
	 */
	public boolean hatWert( final FeldDeskriptorInterface feldDeskriptor ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		boolean result = false;
		final Field field = getField(feldDeskriptor);
		if ((field != null) && (field.getValue() != null)) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns the raw text, or null when neither group has the field.
	 */
	public String getString( final FeldDeskriptorInterface feldDeskriptor ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException {
		String result = null;
		final Field field = getField(feldDeskriptor);
		if (field != null) {
			result = field.getValue();
		}
		return result;		
	}
	
	public void setString( final FeldDeskriptorInterface feldDeskriptor, final String neuerWert ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		throw new IllegalStateException("SDF-Validierung darf keine Inhalte verändern.");
	}

	/**
	 * Null or empty text yields 0 rather than an error, so hatWert is needed to tell an empty
	 * field from a real zero.
	 */
	public long getLong( final FeldDeskriptorInterface feldDeskriptor ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException {
		long result = 0;
		final Field field = getField(feldDeskriptor);
		if ((field != null) && (field.getValue() != null) && (field.getValue().length() > 0)) {
			try {
				result = new NumberValue(field.getValue()).asLong();
			} catch (ValueConversionException e) {
				throw new WertNichtTypgerechtException(e.getMessage());
			}			
		}
		return result;		
	}
	
	public void setLong( final FeldDeskriptorInterface feldDeskriptor, final long neuerWert ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		throw new IllegalStateException("SDF-Validierung darf keine Inhalte verändern.");
	}

	/**
	 * Same rules as getLong: a missing or empty value becomes 0.0.
	 */
	public double getDouble( final FeldDeskriptorInterface feldDeskriptor ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException {
		double result = 0;
		final Field field = getField(feldDeskriptor);
		if ((field != null) && (field.getValue() != null) && (field.getValue().length() > 0)) {
			try {
				result = new NumberValue(field.getValue()).asDouble();
			} catch (ValueConversionException e) {
				throw new WertNichtTypgerechtException(e.getMessage());
			}			
		}
		return result;		
	}
	
	public void setDouble( final FeldDeskriptorInterface feldDeskriptor, final double neuerWert ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		throw new IllegalStateException("SDF-Validierung darf keine Inhalte verändern.");
	}

	/**
	 * Only the text "true", in any letter case, gives true; any other text, such as "1" or "yes",
	 * gives false without an exception.
	 */
	public boolean getBool( final FeldDeskriptorInterface feldDeskriptor ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException {
		boolean result = false;
		final Field field = getField(feldDeskriptor);
		if ((field != null) && (field.getValue() != null) && (field.getValue().equalsIgnoreCase("true"))) {
			result = true;
		}
		return result;		
	}
	
	public void setBool( final FeldDeskriptorInterface feldDeskriptor, final boolean neuerWert ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		throw new IllegalStateException("SDF-Validierung darf keine Inhalte verändern.");
	}

	public void setLeerWert( final FeldDeskriptorInterface feldDeskriptor ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		throw new IllegalStateException("SDF-Validierung darf keine Inhalte verändern.");
	}

	/**
	 * The named group list must exist and hold the position given by the first entry of the
	 * descriptor's indices; further indices are not used. The sub-record gets no additional
	 * fields.
	 */
	public SatzInterface getSubSatz( final FeldDeskriptorInterface satzFeldDeskriptor ) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		final List<FieldGroup> fieldGroupList = this.dataset.getFieldGroupList(satzFeldDeskriptor.getFeldNameTB());
		return new PlausiDataset(fieldGroupList.get(satzFeldDeskriptor.getIndizes()[0]));
	}

}
