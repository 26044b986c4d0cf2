/*
 * Loads class models through a Javassist ClassPool fed only by the class loaders given to
 * setClassLoader, wrapping each CtClass as a JasCmClass. Classes from scanned class files keep
 * their PRURL, while classes loaded by name have none.
 */
package com.jalnovia.cst.common.scanner.core.cml.javassist;

import com.jalnovia.cst.common.scanner.core.cff.PRURL;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmLoader;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.LoaderClassPath;

public class JavassistCmLoaderImpl implements ICmLoader{


	private ClassPool classpool;

	public JavassistCmLoaderImpl(){
		// Without the system class path, only the loaders added through setClassLoader supply
		// classes.
		this.classpool = new ClassPool(false);
	}

	@Override
	public void setClassLoader(ClassLoader classLoader) {
		// Each call appends another loader, and lookups search the loaders in the order they were
		// added.
		this.classpool.appendClassPath(new LoaderClassPath(classLoader));
	}

	/**
	 * 加载一个类
	 */
	public ICmClass load(PRURL.ClassFile classFile)throws Exception{
		// ClassPool.get throws NotFoundException when no appended loader has the class.
		CtClass ctClazz = classpool.get(classFile.getClassName());
		return new JasCmClass(classFile.getPRUrl(),ctClazz);

	}

	@Override
	public ICmClass load(String className) throws Exception {
		CtClass ctClazz = classpool.get(className);
		// A class loaded by name has no source location.
		return new JasCmClass(null,ctClazz);
	}

}
