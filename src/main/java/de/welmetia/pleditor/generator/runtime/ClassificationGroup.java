package de.welmetia.pleditor.generator.runtime;

import java.util.ArrayList;
import java.util.List;

/** A classification with entries, which may be groups themselves. */
public class ClassificationGroup extends Classification {

    private final List<Classification> classifications = new ArrayList<Classification>();

    public ClassificationGroup(Value code, Value label) {
        super(code, label);
    }

    public void addClassfication(Classification c) {
        classifications.add(c);
    }

    public List<Classification> getClassifications() {
        return classifications;
    }

    /**
     * Whether an entry anywhere below this group has the code; with numeric, codes that read as
     * equal numbers match too, e.g. "007" and "7".
     */
    public boolean containsCode(String code, boolean numeric) {
        for (Classification c : classifications) {
            String entry = c.value().asString();
            if (code.equals(entry) || (numeric && entry != null && sameNumber(code, entry))
                    || (c instanceof ClassificationGroup && ((ClassificationGroup) c).containsCode(code, numeric))) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameNumber(String a, String b) {
        try {
            return new NumberValue(a).asBigDecimal().compareTo(new NumberValue(b).asBigDecimal()) == 0;
        } catch (ValueConversionException e) {
            return false;
        }
    }
}
