/*
 * Walks every Java source under target/included-src and finds ten-digit literals in the resource
 * range on each line. Each one is looked up in the test application's resources. A number that
 * names nothing is reported, and so is one whose type differs from what the text just before it on
 * the line implies, such as a layout after inflate( or an id after findViewById(. All problems are
 * gathered into one failure, and the test also fails if too few numbers were checked.
 */
package com.evsatec.soundtest;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Every resource that the built code names by its number (2131558468 = 0x7f0d0044) is pinned at
 * that number, with the type that the call naming it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceNumbersTest {

    /**
     * Matches 2100000000 through 2149999999 standing alone. The lookarounds reject a word
     * character or a dot on either side, so digits inside longer numbers, names or decimals are
     * skipped.
     */
    private static final Pattern NUMBER = Pattern.compile("(?<![\\w.])(21[0-4]\\d{7})(?![\\w.])");
    /** What a call does with the number, and the type it needs. */
    private static final String[][] USES = {
            {"inflate\\(\\s*$", "layout"},
            {"(findViewById\\(|findChildViewById\\([^,]*,|\\b(id|i) =)\\s*$", "id"},
            {"(getString|setText|loadString\\(\\w+,)\\s*$", "string"},
            {"(getStringArray|loadStringArray\\(\\w+,)\\s*$", "array"},
            {"openRawResource\\(\\s*$", "raw"},
    };

    @Test
    public void numbersInTheCodeNameResourcesOfTheRightType() throws IOException {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        // The sources that the build compiles (pom.xml copies them there less the exclude list).
        try (Stream<Path> files = Files.walk(Paths.get("target/included-src"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                for (String line : Files.readAllLines(file)) {
                    Matcher m = NUMBER.matcher(line);
                    while (m.find()) {
                        int id = Integer.parseInt(m.group(1));
                        // attr numbers (0x7f04....) stay unpinned: aapt 1 needs attr at type 1, and nothing reads them
                        if ((id >>> 24) != 0x7f || ((id >>> 16) & 0xff) == 0x04) {
                            continue;
                        }
                        // Counted before the lookup, so numbers that name nothing still count
                        // toward the minimum below.
                        checked++;
                        String type;
                        try {
                            type = res.getResourceTypeName(id);
                        } catch (Resources.NotFoundException e) {
                            wrong.add(file.getFileName() + ": " + m.group(1) + " names nothing");
                            continue;
                        }
                        // Only the text before the number on the same line is tested, and each
                        // USES pattern ends at $, so the call must sit right before the number
                        // with only whitespace between.
                        String before = line.substring(0, m.start());
                        for (String[] use : USES) {
                            // Every rule that matches is applied. A number after no known call is
                            // checked only for existence.
                            if (Pattern.compile(use[0]).matcher(before).find() && !type.equals(use[1])) {
                                wrong.add(file.getFileName() + ": " + m.group(1) + " is a " + type + ", used as a " + use[1]);
                            }
                        }
                    }
                }
            }
        }
        // Keeps an empty or misplaced source folder from passing with nothing checked.
        assertTrue("no numbers found", checked > 1000);
        assertTrue(String.join("\n", wrong), wrong.isEmpty());
    }
}
