/*
 * Reader that hands a class's declared methods to the annotation scan as the objects to inspect,
 * and reports ElementType.METHOD as the target kind it covers.
 */
package com.jalnovia.cst.common.scanner.core.amp.arimpl;

import com.jalnovia.cst.common.scanner.core.amp.AbstractAmReader;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmMethod;

import java.lang.annotation.ElementType;

public class MethodAmReader extends AbstractAmReader<ICmMethod> {

    @Override
    public ICmMethod[] getScanObjs(ICmClass cla) {
        return cla.getDeclaredMethods();
    }

    @Override
    public ElementType getAnnoType() {
        return ElementType.METHOD;
    }

}
