/*
 * Reader that hands a class's declared fields to the annotation scan as the objects to inspect,
 * and reports ElementType.FIELD as the target kind it covers.
 */
package com.jalnovia.cst.common.scanner.core.amp.arimpl;

import com.jalnovia.cst.common.scanner.core.amp.AbstractAmReader;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmField;

import java.lang.annotation.ElementType;

public class FieldAmReader extends AbstractAmReader<ICmField> {

    @Override
    public ICmField[] getScanObjs(ICmClass cla) {
        return cla.getDeclaredFields();
    }

    @Override
    public ElementType getAnnoType() {
        return ElementType.FIELD;
    }

}
