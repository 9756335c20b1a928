/*
 * Checks the text of a crash report. Each section renders its details as "name: value" lines in
 * the order they were added. A Callable detail that throws is rendered with the error's text, and
 * the details after it still appear. The system details follow all sections. Also checks that
 * fromThrowable reuses the report carried by a DataException instead of making a new one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class CrashReportTest {

    @Test
    void rendersSectionsAndDetailsWithAThrowingCallableInPlace() {
        CrashReport report = new CrashReport("Ticking thing", new IllegalArgumentException("bad input"));
        Coords section = report.addCategory("Thing being ticked");
        section.addDetail("Count", 42);
        section.addDetail("Target class", new ClassNameCallable2(new NamedTarget()));
        // The cast gives the lambda its Callable type; the exception it throws becomes the
        // detail's value instead of stopping the report.
        section.addDetail("Broken", (Callable) () -> {
            throw new IllegalStateException("callable failed");
        });
        section.addDetail("After", "still here");

        String text = report.buildReportText();
        assertTrue(text.contains("Ticking thing"));
        assertTrue(text.contains("java.lang.IllegalArgumentException: bad input"));
        assertTrue(text.contains("Thing being ticked"));
        assertTrue(text.contains("Count: 42"));
        assertTrue(text.contains("Target class: unnamed.NamedTarget"));
        // The rendered error is the exception's simple class name followed directly by its
        // message, with no separator between them.
        assertTrue(text.contains("Broken: IllegalStateExceptioncallable failed"));
        assertTrue(text.contains("After: still here"));
        // The Java version string marks where the system details begin, so they must appear after
        // the section's heading.
        assertTrue(text.indexOf("Thing being ticked") < text.indexOf(System.getProperty("java.version")),
                "the system details come after the sections");
    }

    @Test
    void fromThrowableReusesTheReportOfADataException() {
        CrashReport inner = new CrashReport("inner", new RuntimeException());
        // A DataException hands back its own report and ignores the outer description; any other
        // throwable gets a new report with that description.
        assertSame(inner, CrashReport.fromThrowable(new DataException(inner), "outer"));
        CrashReport fresh = CrashReport.fromThrowable(new RuntimeException("x"), "outer");
        assertEquals("outer", fresh.getDescription());
    }
}
