/*
 * Exercises the annotation scanner end to end with one annotation, Mark, placed on two sample
 * classes. Alpha sits in sample.a.d and is marked on its class, a field and a method; Beta sits in
 * sample.b and is marked on its class and a field. Tests choose classes by package pattern,
 * properties key, file or jar URL, class path filter and a given class loader, then compare the
 * collected values after sorting them. They also read class models with both model loaders, run a
 * failing processor under three exception policies and check rejected configurations, each with a
 * fresh context loader that is put back afterwards.
 */
package com.jalnovia.cst.common.scanner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalnovia.cst.common.scanner.configuration.annotations.AsProcess;
import com.jalnovia.cst.common.scanner.configuration.builder.ConfigurationBuilder;
import com.jalnovia.cst.common.scanner.core.amp.apimpl.ListAmProcesser;
import com.jalnovia.cst.common.scanner.core.amp.apimpl.MapListAmProcesser;
import com.jalnovia.cst.common.scanner.core.amp.epimpl.BatchThrowExceptionPolicy;
import com.jalnovia.cst.common.scanner.core.amp.epimpl.LogExceptionPolicy;
import com.jalnovia.cst.common.scanner.core.cml.ICmBase;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;
import com.jalnovia.cst.common.scanner.core.cml.ICmLoader;
import com.jalnovia.cst.common.scanner.core.cml.javassist.JavassistCmLoaderImpl;
import com.jalnovia.cst.common.scanner.core.cml.reflect.ReflectCmLoaderImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AsScannerTest {

    /**
     * Runtime retention lets the reflection model read it; tests that pass only Mark.class to
     * addAnnoClass get the list of values built by the processor named here.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ ElementType.TYPE, ElementType.METHOD, ElementType.FIELD })
    @AsProcess(MarkProcesser.class)
    public @interface Mark {
        String value();
    }

    /**
     * Appends every value it is handed to the list that getListResult(Mark.class) returns;
     * duplicate values are kept.
     */
    public static class MarkProcesser extends ListAmProcesser<String, Mark> {
        @Override
        public void doProcess(List<String> result, Mark annoObj, ICmBase scanObj) {
            result.add(annoObj.value());
        }
    }

    /** Groups the values by the kind of scan object: JasCmClass, RefCmMethod, ... */
    public static class KindProcesser extends MapListAmProcesser<String, Mark> {
        @Override
        public KeyValue<String> doProcess(Mark annoObj, ICmBase scanObj) {
            // A Javassist scan of Alpha gives {JasCmClass=[alpha], JasCmMethod=[run],
            // JasCmField=[name]}, while a reflection scan gives Ref keys instead.
            return put(scanObj.getClass().getSimpleName(), annoObj.value());
        }
    }

    public static class FailingProcesser extends MarkProcesser {
        @Override
        public void doProcess(List<String> result, Mark annoObj, ICmBase scanObj) {
            // Fails on exactly the values of Alpha.run and Beta.count, so a scan of all of SAMPLE
            // meets two failures and three successes (alpha, beta, name), the split the policy
            // test relies on.
            if (annoObj.value().equals("run") || annoObj.value().equals("count")) {
                throw new IllegalStateException("bad " + annoObj.value());
            }
            super.doProcess(result, annoObj, scanObj);
        }
    }

    /** Records which classes it has defined. */
    static class ProbeLoader extends URLClassLoader {
        ProbeLoader(URL url) {
            // A null parent leaves only the bootstrap loader above it, so sample classes can be
            // defined here only from the given URL and never come from the application loader;
            // that is why findLoadedClass works as a probe.
            super(new URL[] { url }, null);
        }

        boolean loaded(String name) {
            return findLoadedClass(name) != null;
        }
    }

    /**
     * Alpha lies in SAMPLE.a.d and Beta in SAMPLE.b.
     */
    private static final String SAMPLE = "com.jalnovia.cst.common.scanner.sample";

    @TempDir
    Path tempDir;

    private ClassLoader contextLoader;

    @BeforeEach
    void setContextLoader() {
        contextLoader = Thread.currentThread().getContextClassLoader();
        // An empty URL list adds no classes of its own, so every lookup is delegated to the test
        // loader while the context loader is still a URLClassLoader.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], getClass().getClassLoader()));
    }

    @AfterEach
    void restoreContextLoader() {
        // Needed because scansFileDirectoriesJarsAndClassPathFilters replaces the context loader
        // again partway through.
        Thread.currentThread().setContextClassLoader(contextLoader);
    }

    private static Collection<String> sorted(Collection<String> values) {
        // The scan's collection is copied before sorting, so it stays untouched and results
        // compare regardless of visiting order.
        List<String> list = new java.util.ArrayList<>(values);
        Collections.sort(list);
        return list;
    }

    private static URL testClasses() {
        // The directory holding the compiled samples, which several tests scan or copy from.
        return AsScannerTest.class.getProtectionDomain().getCodeSource().getLocation();
    }

    private File betaJar() throws Exception {
        String entry = SAMPLE.replace('.', '/') + "/b/Beta.class";
        File jar = tempDir.resolve("beta.jar").toFile();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // Package entry cut after the last slash, e.g.
            // com/jalnovia/cst/common/scanner/sample/b/; without it the jar has no entry for the
            // package path itself.
            out.putNextEntry(new JarEntry(entry.substring(0, entry.lastIndexOf('/') + 1)));
            out.putNextEntry(new JarEntry(entry));
            // Beta's compiled bytes are copied unchanged, so the jar holds one class and its two
            // marks.
            out.write(Files.readAllBytes(new File(testClasses().toURI()).toPath().resolve(entry)));
        }
        return jar;
    }

    @Test
    void scansPackagesByPatternAndByPropertiesKey() throws Exception {
        // "**" keeps only classes whose name holds ".d.": Alpha, not Beta
        AsResult result = AsScanner.scan(ConfigurationBuilder.get().setScanPkgs(SAMPLE + ".**.d.**")
                .addAnnoClass(Mark.class, KindProcesser.class).build());
        // The pattern keeps only Alpha, so each of its three marks appears once, keyed by the
        // Javassist kinds used when no model loader class is set.
        Map<String, List<String>> expected = new HashMap<>();
        expected.put("JasCmClass", Arrays.asList("alpha"));
        expected.put("JasCmMethod", Arrays.asList("run"));
        expected.put("JasCmField", Arrays.asList("name"));
        assertEquals(expected, result.getMapListResult(Mark.class));

        // the package list read from META-INF/scanPackage.properties, the processor named by @AsProcess
        result = AsScanner.scan(ConfigurationBuilder.get().setScanPkgByName("scanSample").addAnnoClass(Mark.class).build());
        // Only Beta's values come back, so the packages listed under scanSample take in Beta and
        // not Alpha.
        assertEquals(Arrays.asList("beta", "count"), sorted(result.<String>getListResult(Mark.class)));
    }

    @Test
    void scansFileDirectoriesJarsAndClassPathFilters() throws Exception {
        // The whole test classes directory reaches both samples and gives all five values; Beta's
        // unmarked MAX adds none.
        AsResult result = AsScanner.scan(ConfigurationBuilder.get().setScanUrl("file:" + new File(testClasses().toURI()))
                .addAnnoClass(Mark.class).build());
        assertEquals(Arrays.asList("alpha", "beta", "count", "name", "run"), sorted(result.<String>getListResult(Mark.class)));

        File jar = betaJar();
        // Only beta.jar in the directory is read, so just Beta's values come back.
        result = AsScanner.scan(ConfigurationBuilder.get().setScanUrl(jar.getParent(), Arrays.asList(jar.getName()))
                .addAnnoClass(Mark.class).build());
        assertEquals(Arrays.asList("beta", "count"), sorted(result.<String>getListResult(Mark.class)));

        // "jars" keeps only the jar of the context class path, not the classes directory
        Thread.currentThread().setContextClassLoader(
                new URLClassLoader(new URL[] { testClasses(), jar.toURI().toURL() }, getClass().getClassLoader()));
        result = AsScanner.scan(ConfigurationBuilder.get().setScanUrl("classpath:jars").addAnnoClass(Mark.class).build());
        assertEquals(Arrays.asList("beta", "count"), sorted(result.<String>getListResult(Mark.class)));
    }

    @Test
    void scansWhatOnlyTheGivenLoaderSees() throws Exception {
        // a directory whose URL is percent-encoded, holding its own package list
        Path dir = tempDir.resolve("dir with space");
        String entry = SAMPLE.replace('.', '/') + "/b/Beta.class";
        Files.createDirectories(dir.resolve(entry).getParent());
        Files.copy(new File(testClasses().toURI()).toPath().resolve(entry), dir.resolve(entry));
        Files.createDirectories(dir.resolve("META-INF"));
        Files.write(dir.resolve("META-INF/scanPackage.properties"), ("spaced=" + SAMPLE + ".b").getBytes());
        // dir.toUri() writes the space as %20, so Beta is found only if that URL is read back as
        // the real path; the key is looked up through the ProbeLoader, which sees only this
        // directory.
        AsResult result = AsScanner.scan(ConfigurationBuilder.get().setScanPkgByName(new ProbeLoader(dir.toUri().toURL()), "spaced")
                .addAnnoClass(Mark.class).build());
        assertEquals(Arrays.asList("beta", "count"), sorted(result.<String>getListResult(Mark.class)));

        // the package is found in a jar that the scanned loader does not list
        ClassLoader loader = new URLClassLoader(new URL[0], new ProbeLoader(betaJar().toURI().toURL()));
        result = AsScanner.scan(ConfigurationBuilder.get().setClassLoader(loader).setScanPkgs(SAMPLE + ".b")
                .addAnnoClass(Mark.class).build());
        assertEquals(Arrays.asList("beta", "count"), sorted(result.<String>getListResult(Mark.class)));
    }

    @Test
    void readsClassModelsUpToObject() throws Exception {
        for (ICmLoader loader : new ICmLoader[] { new JavassistCmLoaderImpl(), new ReflectCmLoaderImpl() }) {
            loader.setClassLoader(getClass().getClassLoader());
            List<String> names = new ArrayList<>();
            // Follows getSuperClass until it returns null; Beta extends Object directly, so the
            // chain has two links.
            for (ICmClass cmClass = loader.load(SAMPLE + ".b.Beta"); cmClass != null; cmClass = cmClass.getSuperClass()) {
                names.add(cmClass.getName());
            }
            assertEquals(Arrays.asList(SAMPLE + ".b.Beta", "java.lang.Object"), names);
            ICmClass beta = loader.load(SAMPLE + ".b.Beta");
            // Beta declares no hashCode, so getMethod also searches inherited methods, here
            // Object's.
            assertEquals("hashCode", beta.getMethod("hashCode").getName());
            // count has no constant value, so null; MAX is static final with initializer 10, so
            // its constant value is 10.
            assertEquals(null, beta.getDeclaredField("count").getConstantValue());
            assertEquals(10, beta.getDeclaredField("MAX").getConstantValue());
        }

        // compiled without debug information: no LocalVariableTable
        Path source = Files.write(tempDir.resolve("NoDebug.java"), "public class NoDebug { public void run(String text) {} }".getBytes());
        // Zero is the compiler's success code; -g:none leaves out the local variable names that
        // parameter names come from.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g:none", "-d", tempDir.toString(), source.toString()));
        JavassistCmLoaderImpl loader = new JavassistCmLoaderImpl();
        loader.setClassLoader(new URLClassLoader(new URL[] { tempDir.toUri().toURL() }, null));
        // With no name to read, run(String text) reports arg0 instead of text.
        assertArrayEquals(new String[] { "arg0" }, loader.load("NoDebug").getDeclaredMethods()[0].getParameterNames());
    }

    @Test
    void readsWithJavassistWithoutLoadingOrByReflection() throws Exception {
        ProbeLoader probe = new ProbeLoader(testClasses());
        AsResult result = AsScanner.scan(ConfigurationBuilder.get().setClassLoader(probe).setScanPkgs(SAMPLE + ".a")
                .addAnnoClass(Mark.class).build());
        assertEquals(Arrays.asList("alpha", "name", "run"), sorted(result.<String>getListResult(Mark.class)));
        // The default Javassist model read Alpha's three marks without Alpha ever being defined in
        // the probe.
        assertFalse(probe.loaded(SAMPLE + ".a.d.Alpha"));

        result = AsScanner.scan(ConfigurationBuilder.get().setScanPkgs(SAMPLE + ".a").addAnnoClass(Mark.class, KindProcesser.class)
                .setCmLoaderClass(ReflectCmLoaderImpl.class).build());
        assertEquals(new HashSet<>(Arrays.asList("RefCmClass", "RefCmMethod", "RefCmField")),
                result.<String>getMapListResult(Mark.class).keySet());

        // A new probe shows that the reflection model defines Alpha in the given loader, which the
        // Javassist run never did.
        probe = new ProbeLoader(testClasses());
        AsScanner.scan(ConfigurationBuilder.get().setClassLoader(probe).setScanPkgs(SAMPLE + ".a").addAnnoClass(Mark.class)
                .setCmLoaderClass(ReflectCmLoaderImpl.class).build());
        assertTrue(probe.loaded(SAMPLE + ".a.d.Alpha"));
    }

    @Test
    void handlesProcessorFailuresByPolicy() throws Exception {
        ConfigurationBuilder builder = ConfigurationBuilder.get().setScanPkgs(SAMPLE).addAnnoClass(Mark.class, FailingProcesser.class);
        // With no policy set, the first failure ends the scan with the processor's own exception;
        // whether bad run or bad count comes first depends on scan order, hence startsWith.
        Exception thrown = assertThrows(IllegalStateException.class, () -> AsScanner.scan(builder.build()));
        assertTrue(thrown.getMessage().startsWith("bad "));

        builder.setExceptionPolicyClass(LogExceptionPolicy.class);
        // The scan finishes: the two failed values are missing and the other three remain.
        assertEquals(Arrays.asList("alpha", "beta", "name"), sorted(AsScanner.scan(builder.build()).<String>getListResult(Mark.class)));

        builder.setExceptionPolicyClass(BatchThrowExceptionPolicy.class);
        // A single exception is thrown whose message names both failures.
        thrown = assertThrows(Exception.class, () -> AsScanner.scan(builder.build()));
        assertTrue(thrown.getMessage().contains("bad run") && thrown.getMessage().contains("bad count"), thrown.getMessage());
    }

    @Test
    void rejectsBadConfiguration() {
        // With no annotation class added, the failure appears when scanning, not when building.
        assertThrows(NullPointerException.class, () -> AsScanner.scan(ConfigurationBuilder.get().setScanPkgs(SAMPLE).build()));
        Exception thrown = assertThrows(Exception.class,
                () -> AsScanner.scan(ConfigurationBuilder.get().setScanUrl("ftp:/x").addAnnoClass(Mark.class).build()));
        assertTrue(thrown.getMessage().contains("ftp"));
        // An unknown properties key already fails in the builder, before build is called.
        assertThrows(NullPointerException.class, () -> ConfigurationBuilder.get().setScanPkgByName("noSuchKey"));
    }
}
