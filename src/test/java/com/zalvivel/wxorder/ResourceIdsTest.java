/*
 * Reads the R.java that aapt produced from res/ into target/aapt-r, parses it with regular
 * expressions, and compares each constant with the compiled R class by reflection. A missing class
 * or field throws, so it fails the test as well.
 */
package com.zalvivel.wxorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every resource aapt numbers from res/ keeps the number that the committed R.java gives it. */
public class ResourceIdsTest {

    @Test
    public void aaptNumbersMatchCommittedR() throws Exception {
        String aapt = new String(Files.readAllBytes(Paths.get("target/aapt-r/com/zalvivel/wxorder/R.java")),
                StandardCharsets.UTF_8);
        // Captures each nested class name and its body, up to the brace indented by four spaces.
        Matcher type = Pattern.compile("static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(aapt);
        int checked = 0;
        while (type.find()) {
            Class<?> committed = Class.forName("com.zalvivel.wxorder.R$" + type.group(1));
            // Groups: optional array brackets, the field name, and the value as a brace list, a
            // hex number or a decimal number.
            Matcher field = Pattern.compile("int(\\[\\])? (\\w+) ?= ?(\\{[^}]*\\}|0x[0-9a-f]+|\\d+);").matcher(type.group(2));
            while (field.find()) {
                Field f = committed.getField(field.group(2));
                String value = field.group(3);
                if (field.group(1) != null) {
                    // Strips braces and whitespace and splits on commas; Integer.decode reads the
                    // 0x form, so "{ 0x7f010000, 0x7f010001 }" gives 2130771968 and 2130771969.
                    int[] expected = Arrays.stream(value.replaceAll("[{}\\s]", "").split(","))
                            .mapToInt(v -> Integer.decode(v)).toArray();
                    assertTrue(field.group(2), Arrays.equals(expected, (int[]) f.get(null)));
                } else {
                    assertEquals(type.group(1) + "." + field.group(2), (int) Integer.decode(value), f.getInt(null));
                }
                checked++;
            }
        }
        // Guards against a regex that matches nothing and so checks nothing.
        assertTrue("aapt numbered nothing", checked > 50);
    }
}
