/*
 * Turns each scanned class marked with Cmpt into an ICmpt instance, loading the class by name and
 * adding the instance to the shared result list.
 */
package com.jalnovia.cst.common.cmpt.annoscan;

import com.jalnovia.cst.common.cmpt.api.ICmpt;
import com.jalnovia.cst.common.scanner.core.amp.apimpl.ListAmProcesser;
import com.jalnovia.cst.common.scanner.core.cml.ICmBase;

import java.util.List;

public class CmptProcessor extends ListAmProcesser<ICmpt, Cmpt> {

    @Override
    @SuppressWarnings("unchecked")
    public void doProcess(List<ICmpt> result, Cmpt annoObj, ICmBase scanObj) throws Exception{
    	String className = scanObj.getCmClass().getName();
        Class<ICmpt> cmptClass = (Class<ICmpt>) Class.forName(className);
        // The class needs an accessible no-argument constructor, and any failure propagates out of
        // the scan.
        result.add(cmptClass.newInstance());
    }
}
