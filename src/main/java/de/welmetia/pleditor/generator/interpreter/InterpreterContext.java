/*
 * Mutable holder that a caller fills before running a program. The four properties start null and
 * are set independently, without checks. ProgramInterpreter reads them while it evaluates: the
 * record for every field read, the current field for WERT, the field descriptor factory for named
 * fields and the classification factory for IN #name.
 */
package de.welmetia.pleditor.generator.interpreter;

import de.welmetia.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import de.welmetia.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * What a program runs against: the record, the field that WERT stands for, and the factories
 * that resolve field names and classifications.
 */
public class InterpreterContext {

    private FieldDescriptorFactory fieldDescriptorFactory;
    private ClassificationFactory classificationFactory;
    private SatzInterface satz;
    /**
     * Cast to FeldDeskriptorImpl when WERT is evaluated.
     */
    private FeldDeskriptorInterface currentField;

    public InterpreterContext() {
    }

    public FieldDescriptorFactory getFieldDescriptorFactory() {
        return fieldDescriptorFactory;
    }

    public void setFieldDescriptorFactory(FieldDescriptorFactory fieldDescriptorFactory) {
        this.fieldDescriptorFactory = fieldDescriptorFactory;
    }

    public ClassificationFactory getClassificationFactory() {
        return classificationFactory;
    }

    public void setClassificationFactory(ClassificationFactory classificationFactory) {
        this.classificationFactory = classificationFactory;
    }

    public SatzInterface getSatz() {
        return satz;
    }

    public void setSatz(SatzInterface satz) {
        this.satz = satz;
    }

    public FeldDeskriptorInterface getCurrentField() {
        return currentField;
    }

    public void setCurrentField(FeldDeskriptorInterface currentField) {
        this.currentField = currentField;
    }
}
