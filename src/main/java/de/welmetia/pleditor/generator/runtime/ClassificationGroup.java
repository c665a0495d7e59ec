package de.welmetia.pleditor.generator.runtime;

import java.math.BigDecimal;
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
     * Whether an entry anywhere below this group has the code; with a number, codes that read as
     * an equal number match too, e.g. "007" for 7.
     */
    public boolean containsCode(String code, BigDecimal number) {
        for (Classification c : classifications) {
            String entry = c.value().asString();
            BigDecimal entryNumber = number == null ? null : NumberValue.parse(entry);
            if (code.equals(entry) || (entryNumber != null && entryNumber.compareTo(number) == 0)
                    || (c instanceof ClassificationGroup && ((ClassificationGroup) c).containsCode(code, number))) {
                return true;
            }
        }
        return false;
    }
}
