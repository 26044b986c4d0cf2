/*
 * Loads classes by name through a ClassLoader supplied beforehand and wraps each one as a
 * RefCmClass. setClassLoader must be called before either load, since the field starts null.
 * Loading from a PRURL.ClassFile keeps its PRURL, while loading by plain name leaves the PRURL
 * null.
 */
package com.jalnovia.cst.common.scanner.core.cml.reflect;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmLoader;

public class ReflectCmLoaderImpl implements ICmLoader {
	private ClassLoader classLoader;
	
	@Override
	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}
	
	@Override
	public ICmClass load(PRURL.ClassFile classFile) throws Exception {
		Class<?> clazz = this.classLoader.loadClass(classFile.getClassName());
		return new RefCmClass(classFile.getPRUrl(), clazz);
	}
	
	@Override
	public ICmClass load(String className) throws Exception {
		Class<?> clazz = this.classLoader.loadClass(className);
		return new RefCmClass(null, clazz);
	}
}
