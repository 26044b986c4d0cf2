/*
 * Drives annotation scanning for a fixed set of annotation types. The constructor creates one
 * processor per type, stores its initial result, and picks the member readers the type's @Target
 * allows. Each read call then runs every processor over the class through those readers. Results
 * therefore accumulate across calls in the shared result map, which getResult returns live. All
 * three maps are keyed by the same annotation types.
 */
package com.jalnovia.cst.common.scanner.core.amp;

import com.jalnovia.cst.common.scanner.core.amp.arimpl.FieldAmReader;
import com.jalnovia.cst.common.scanner.core.amp.arimpl.MethodAmReader;
import com.jalnovia.cst.common.scanner.core.amp.arimpl.TypeAmReader;
import com.jalnovia.cst.common.scanner.core.cml.ICmClass;

import java.lang.annotation.Annotation;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注解处理器，按配置的注解逐个读取类中的注解并交给对应的注解处理类
 */
public class BamProcesser {

    /**
     * Fixed, shared reader list whose order of type, method, field is the order members are read
     * for each annotation.
     */
    private static final List<AbstractAmReader<?>> AM_READERS = Arrays.<AbstractAmReader<?>>asList(
            new TypeAmReader(), new MethodAmReader(), new FieldAmReader());

    private IExceptionPolicy exceptionPolicy;
    private Map<Class<? extends Annotation>, IAmProcesser> processers = new HashMap<>();
    private Map<Class<? extends Annotation>, List<AbstractAmReader<?>>> readers = new HashMap<>();
    private Map<Class<? extends Annotation>, Object> result = new HashMap<>();

    public BamProcesser(IExceptionPolicy exceptionPolicy,
            Map<Class<? extends Annotation>, Class<? extends IAmProcesser>> annoClasses) throws Exception {
        this.exceptionPolicy = exceptionPolicy;
        for (Map.Entry<Class<? extends Annotation>, Class<? extends IAmProcesser>> entry : annoClasses.entrySet()) {
            // Each processor class needs an accessible no-argument constructor. A failure
            // propagates and aborts construction.
            IAmProcesser processer = entry.getValue().newInstance();
            processers.put(entry.getKey(), processer);
            result.put(entry.getKey(), processer.initResult());
            readers.put(entry.getKey(), getAmReaders(entry.getKey()));
        }
    }

    /**
     * 按注解的@Target选择读取器，未声明@Target时读取类、方法、字段
     */
    private List<AbstractAmReader<?>> getAmReaders(Class<? extends Annotation> annoClass) {
        Target target = annoClass.getAnnotation(Target.class);
        if (target == null) {
            // An annotation without @Target may sit on any of these declarations, so every reader
            // applies.
            return AM_READERS;
        }
        List<AbstractAmReader<?>> amReaders = new ArrayList<>();
        for (AbstractAmReader<?> amReader : AM_READERS) {
            // An annotation targeting only other element kinds, such as PARAMETER, gets an empty
            // list and is never read.
            if (Arrays.asList(target.value()).contains(amReader.getAnnoType())) {
                amReaders.add(amReader);
            }
        }
        return amReaders;
    }

    @SuppressWarnings("unchecked")
    public void read(ICmClass cmClass) throws Exception {
        // HashMap order is unspecified, so processors must not rely on running before one another.
        for (Map.Entry<Class<? extends Annotation>, IAmProcesser> entry : processers.entrySet()) {
            for (AbstractAmReader<?> amReader : readers.get(entry.getKey())) {
                amReader.read(cmClass, (Class<Annotation>) entry.getKey(), entry.getValue(),
                        result.get(entry.getKey()), exceptionPolicy);
            }
        }
    }

    public Map<Class<? extends Annotation>, Object> getResult() {
        return result;
    }

}
