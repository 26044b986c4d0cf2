/*
 * Reader whose only object to inspect is the scanned class itself, wrapped in a one-element array,
 * reporting ElementType.TYPE as its target kind.
 */
package com.jalnovia.cst.common.scanner.core.amp.arimpl;

import com.jalnovia.cst.common.scanner.core.amp.AbstractAmReader;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;

import java.lang.annotation.ElementType;

public class TypeAmReader extends AbstractAmReader<ICmClass> {

    @Override
    public ICmClass[] getScanObjs(ICmClass claObj) {
        return new ICmClass[] { claObj };
    }

    @Override
    public ElementType getAnnoType() {
        return ElementType.TYPE;
    }

}
