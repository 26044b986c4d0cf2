/*
 * Prints field rows to standard output as fixed-width columns, 20 bytes each. start must run
 * first, because it creates the writer that the print methods use. Each row shows its first
 * constraint in the constraint column; any further constraints go on their own continuation lines,
 * indented past the first four columns. end flushes the writer.
 */
package com.jalnovia.cst.common.datacvrt.document.output.impl;

import com.jalnovia.cst.common.datacvrt.document.output.IOutput;
import com.jalnovia.cst.common.datacvrt.document.pojo.ConstraintPojo;
import com.jalnovia.cst.common.datacvrt.document.pojo.FieldPojo;

import java.io.PrintWriter;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 控制台输出
 *
 */
public class ConsoleOutputImpl implements IOutput {
    /**
     * Null until start is called.
     */
    private PrintWriter writer;

    @Override
    public void start() {
        writer = new PrintWriter(System.out);
    }

    /**
     * 打印
     *
     * @param info   信息
     * @param length 占用字节长度
     */
    public void print(String info, int length) {
        if (StringUtils.isEmpty(info))
            info = "";
        // Padding is counted in bytes of the default charset, so multi-byte characters use more of
        // the width than single-byte ones. Text that is already longer than the width is printed
        // whole, with no padding.
        length -= info.getBytes().length;
        for (int i = 0; i < length; i++) {
            info += " ";
        }
        writer.print(info);
    }

    @Override
    public void outTitle(String[][] titles) {
        for (String[] title : titles) {
            // Prints only the key of each title pair.
            print(title[0], 20);
        }
        writer.print("\r\n");
    }

    @Override
    public void outContent(FieldPojo fieldPojo) {
        print(fieldPojo.getOutName(), 20);
        print(fieldPojo.getInName(), 20);
        print(fieldPojo.getType(), 20);
        print(fieldPojo.getParentName(), 20);
        List<ConstraintPojo> constraints = fieldPojo.getConstraints();
        if (CollectionUtils.isEmpty(constraints)) {
            print(null, 20);
        } else {
            // Shown as type name and value, e.g. "Max=10".
            print(constraints.get(0).getTypeName() + "=" + constraints.get(0).getValue(), 20);
        }
        print(fieldPojo.getDesc(), 20);
        writer.print("\r\n");
        if (CollectionUtils.isEmpty(constraints))
            return;
        for (int i = 1; i < constraints.size(); i++) {
            // 80 bytes covers the four 20-byte columns before the constraint column, so extra
            // constraints line up under the first one.
            print(null, 80);
            print(constraints.get(i).getTypeName() + "=" + constraints.get(i).getValue(), 20);
            writer.print("\r\n");
        }
    }

    @Override
    public void end() {
        // Flushed, not closed: closing the PrintWriter would also close System.out.
        if (writer != null)
            writer.flush();
    }

}
