/*
 * Collects a crash description, its throwable and a list of named detail sections, then renders
 * them into one text report that can be written to a file once. The constructor fills a
 * system-details section with entries from helper objects, and callers add more sections through
 * addCategory, which also trims the report's own stack trace using the cause's frames.
 * buildReportText assembles a header, a picked comment, a timestamp, the description, the cause's
 * trace and every section, notifying ReportListeners the first time. saveTo writes that text and
 * remembers the file, so later saves are refused.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CrashReport {
	private static final Logger LOGGER;
	private final String description;
	private final Throwable cause;
	private final Coords systemDetails;
	/**
	 * Sections added by addCategory, in call order; appendDetails prints them before the system
	 * details.
	 */
	private final List categories;
	/**
	 * Set only after a successful saveTo; while non-null it blocks any further save.
	 */
	private File saveFile;
	/**
	 * Stays true until a section's shouldKeep check rejects the frames or addCategory finds the
	 * skip out of range; after that, new sections no longer touch any stack trace.
	 */
	private boolean recordStackTrace;
	/**
	 * Frames printed at the top of the details; filled by addCategory while no section exists yet,
	 * or lazily from the first section's trace.
	 */
	private StackTraceElement stackTrace[];
	/**
	 * Makes buildReportText notify listeners only once, even if the text is built several times.
	 */
	private boolean loggedToListeners;
	private static final String[] STRINGS;

	public CrashReport(final String description, final Throwable cause) {
		this.systemDetails = new Coords(this, CrashReport.STRINGS[1]);
		this.categories = Lists.newArrayList();
		this.recordStackTrace = true;
		// Empty rather than null, so appendDetails can tell that no trace was recorded yet.
		this.stackTrace = new StackTraceElement[0];
		this.loggedToListeners = false;
		this.description = description;
		this.cause = cause;
		// Runs last so the registered helpers receive a fully initialised report.
		this.registerCategories();
	}

	private void registerCategories() {
		// Each entry pairs a label with a helper that receives this report; these entries are
		// printed after all added sections.
		this.systemDetails.addDetail(CrashReport.STRINGS[14], new NameCallable(this));
		this.systemDetails.addDetail(CrashReport.STRINGS[18], new JvmDetails(this));
		this.systemDetails.addDetail(CrashReport.STRINGS[15], new OperatingSystemDetails(this));
		this.systemDetails.addDetail(CrashReport.STRINGS[12], new MemoryDetails(this));
		this.systemDetails.addDetail(CrashReport.STRINGS[17], new LauncherDetails(this));
		this.systemDetails.addDetail(CrashReport.STRINGS[13], new ModDetails(this));
		this.systemDetails.addDetail(CrashReport.STRINGS[16], new InputDetails(this));
	}

	public String getDescription() {
		return this.description;
	}

	public Throwable getCause() {
		return this.cause;
	}

	public void appendDetails(final StringBuilder builder) {
		final int flag = Config.flag;
		// With no recorded trace, only the first frame of the first section's trace is used;
		// subarray with range 0 to 1 yields at most one element, and an empty array for an empty
		// trace.
		if (this.stackTrace == null || this.stackTrace.length <= 0) {
			if (this.categories.size() > 0) {
				this.stackTrace = ArrayUtils.subarray(((Coords) this.categories.get(0)).getStackTrace(), 0, 1);
			}
		}
		if (this.stackTrace != null && this.stackTrace.length > 0) {
			builder.append(CrashReport.STRINGS[11]);
			builder.append(CrashReport.STRINGS[9]);
			StackTraceElement[] stackTrace;
			for (int length = (stackTrace = this.stackTrace).length, i = 0; i < length; ++i) {
				final StackTraceElement traceElement = stackTrace[i];
				builder.append("\t").append(CrashReport.STRINGS[10]).append(traceElement.toString());
				builder.append("\n");
				if (flag != 0) {
					break;
				}
			}
			builder.append("\n");
		}
		// Each section is followed by the same separator, and the system details come last.
		final Iterator iterator = this.categories.iterator();
		while (iterator.hasNext()) {
			final Coords category = (Coords) iterator.next();
			category.appendDetails(builder);
			builder.append(CrashReport.STRINGS[7]);
			if (flag != 0) {
				return;
			}
		}
		this.systemDetails.appendDetails(builder);
	}

	public String getCauseStackTraceText() {
		StringWriter writer = null;
		PrintWriter writer2 = null;
		// Works on a local variable so the stored cause field is left as it is.
		Throwable cause = this.cause;
		// A message-less NullPointerException, StackOverflowError or OutOfMemoryError is replaced
		// by a new one of the same type carrying the report description, so the trace's first line
		// still says something; the original frames are copied over so the printed frames match. A
		// null cause throws NullPointerException here.
		if (cause.getMessage() == null) {
			if (cause instanceof NullPointerException) {
				cause = new NullPointerException(this.description);
			}
			else if (cause instanceof StackOverflowError) {
				cause = new StackOverflowError(this.description);
			}
			else if (cause instanceof OutOfMemoryError) {
				cause = new OutOfMemoryError(this.description);
			}
			cause.setStackTrace(this.cause.getStackTrace());
		}
		cause.toString();
		String string;
		// printStackTrace writes through the PrintWriter into the StringWriter, whose buffer
		// becomes the result; both writers are closed quietly even if printing fails.
		try {
			writer = new StringWriter();
			writer2 = new PrintWriter(writer);
			cause.printStackTrace(writer2);
			string = writer.toString();
		}
		finally {
			IOUtils.closeQuietly(writer);
			IOUtils.closeQuietly(writer2);
		}
		return string;
	}

	public String buildReportText() {
		final int flag = Config.flag;
		// Listeners are notified before any text is built, and only on the first call.
		if (!this.loggedToListeners) {
			this.loggedToListeners = true;
			ReportListeners.broadcast(this);
		}
		final StringBuilder builder = new StringBuilder();
		builder.append(CrashReport.STRINGS[4]);
		builder.append(CrashReport.STRINGS[5]);
		builder.append(pickRandomComment());
		builder.append(CrashReport.STRINGS[7]);
		// SimpleDateFormat with no pattern uses the default locale's short date and time style.
		builder.append(CrashReport.STRINGS[2]).append(new SimpleDateFormat().format(new Date())).append("\n");
		builder.append(CrashReport.STRINGS[6]).append(this.description).append(CrashReport.STRINGS[7]);
		builder.append(this.getCauseStackTraceText());
		builder.append(CrashReport.STRINGS[3]);
		int n = 0;
		while (n < 87) {
			builder.append("");
			++n;
			if (flag != 0) {
				break;
			}
		}
		builder.append(CrashReport.STRINGS[7]);
		this.appendDetails(builder);
		return builder.toString();
	}

	public File getSaveFile() {
		return this.saveFile;
	}

	public boolean saveTo(final File fileIn) {
		// A report is saved at most once; a second call returns false without writing.
		if (this.saveFile != null) {
			return false;
		}
		// A bare file name has no parent, so no directories are made; the result of mkdirs is not
		// checked, and a missing directory shows up as a write failure below.
		if (fileIn.getParentFile() != null) {
			fileIn.getParentFile().mkdirs();
		}
		// Any failure, including one thrown while building the text, is logged with the target
		// path and reported as false, leaving saveFile null so a later attempt is allowed.
		try {
			final FileWriter fileWriter = new FileWriter(fileIn);
			fileWriter.write(this.buildReportText());
			fileWriter.close();
			this.saveFile = fileIn;
			return true;
		}
		catch (Throwable t) {
			CrashReport.LOGGER.error(CrashReport.STRINGS[8] + fileIn, t);
			return false;
		}
	}

	public Coords getSystemDetails() {
		return this.systemDetails;
	}

	public Coords addCategory(final String name) {
		return this.addCategory(name, 1);
	}

	public Coords addCategory(final String name, final int depth) {
		// The new section is appended and returned in every case; only the trace handling depends
		// on recordStackTrace.
		final Coords categoryDetails = new Coords(this, name);
		if (this.recordStackTrace) {
			final int computeSkip = categoryDetails.computeSkip(depth);
			final StackTraceElement[] stackTrace = this.cause.getStackTrace();
			StackTraceElement stackTraceElement = null;
			StackTraceElement stackTraceElement2 = null;
			// n indexes the frame computeSkip places from the end; for 10 frames and a skip of 3,
			// n is 7, the first frame checked is index 7 and the second is index 8, which is only
			// taken when the skip exceeds 1.
			final int n = stackTrace.length - computeSkip;
			if (n < 0) {
				// A skip larger than the trace prints the trace length and skip to standard output
				// and leaves both frames null.
				System.out.println(CrashReport.STRINGS[0] + stackTrace.length + "" + computeSkip + "");
			}
			if (stackTrace != null && 0 <= n && n < stackTrace.length) {
				stackTraceElement = stackTrace[n];
				if (stackTrace.length + 1 - computeSkip < stackTrace.length) {
					stackTraceElement2 = stackTrace[stackTrace.length + 1 - computeSkip];
				}
			}
			// The section decides from the two frames whether later sections keep trimming traces.
			this.recordStackTrace = categoryDetails.shouldKeep(stackTraceElement, stackTraceElement2);
			// Once a section exists, a positive skip goes to the previous section instead, so the
			// report's own trace is cut only while no section exists. A skip of 0 gives n equal to
			// the length, which fails the range check and stops recording.
			if (computeSkip > 0 && !this.categories.isEmpty()) {
				((Coords) this.categories.get(this.categories.size() - 1)).skipFrames(computeSkip);
			}
			else if (stackTrace != null && stackTrace.length >= computeSkip && 0 <= n && n < stackTrace.length) {
				// Keeps the first n frames and drops the last computeSkip; with 10 frames and a
				// skip of 3 the report keeps frames 0 to 6.
				System.arraycopy(stackTrace, 0, this.stackTrace = new StackTraceElement[n], 0, this.stackTrace.length);
			}
			else {
				this.recordStackTrace = false;
			}
		}
		this.categories.add(categoryDetails);
		return categoryDetails;
	}

	private static String pickRandomComment() {
		final String[] array = {
		        CrashReport.STRINGS[33],
		        CrashReport.STRINGS[25],
		        CrashReport.STRINGS[43],
		        CrashReport.STRINGS[49],
		        CrashReport.STRINGS[52],
		        CrashReport.STRINGS[45],
		        CrashReport.STRINGS[34],
		        CrashReport.STRINGS[36],
		        CrashReport.STRINGS[42],
		        CrashReport.STRINGS[39],
		        CrashReport.STRINGS[24],
		        CrashReport.STRINGS[22],
		        CrashReport.STRINGS[32],
		        CrashReport.STRINGS[30],
		        CrashReport.STRINGS[20],
		        CrashReport.STRINGS[44],
		        CrashReport.STRINGS[26],
		        CrashReport.STRINGS[21],
		        CrashReport.STRINGS[31],
		        CrashReport.STRINGS[53],
		        CrashReport.STRINGS[37],
		        CrashReport.STRINGS[29],
		        CrashReport.STRINGS[28],
		        CrashReport.STRINGS[23],
		        CrashReport.STRINGS[38],
		        CrashReport.STRINGS[40],
		        CrashReport.STRINGS[47],
		        CrashReport.STRINGS[41],
		        CrashReport.STRINGS[19],
		        CrashReport.STRINGS[51],
		        CrashReport.STRINGS[35],
		        CrashReport.STRINGS[48],
		        CrashReport.STRINGS[46],
		        CrashReport.STRINGS[50]
		};
		try {
			// With 34 entries, a time of 1000 picks index 14. System.nanoTime may be negative,
			// making the remainder negative; the resulting ArrayIndexOutOfBoundsException is
			// caught and a fixed entry is returned.
			return array[(int)(System.nanoTime() % array.length)];
		}
		catch (Throwable t) {
			return CrashReport.STRINGS[27];
		}
	}

	public static CrashReport fromThrowable(final Throwable throwable, final String description) {
		CrashReport crashReport;
		// An exception that already carries a report hands that report back instead of wrapping it
		// again, and the description argument is then unused.
		if (throwable instanceof DataException) {
			crashReport = ((DataException)throwable).getStatus();
			if (Config.flag == 0) {
				return crashReport;
			}
		}
		crashReport = new CrashReport(description, throwable);
		return crashReport;
	}

	// Undoes the XOR mask applied to the stored strings.
	private static String decode(final String s) {
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			final int mask;
			// The key repeats every five characters, and since XOR is its own inverse, applying
			// the method twice restores the input.
			switch (i % 5) {
				case 0:
					mask = 78;
					break;
				case 1:
					mask = 59;
					break;
				case 2:
					mask = 77;
					break;
				case 3:
					mask = 71;
					break;
				default:
					mask = 60;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Interned, so equal results share one instance.
		return new String(chars).intern();
	}

	static {
		final String[] encoded = new String[]{
		        "", "", "", "", "", "", "", "", "",
		        "", "", "", "", "", "", "", "", "",
		        "", "", "", "", "", "", "", "", "",
		        "", "", "", "", "", "", "", "", "",
		        "", "", "", "", "", "", "", "", "",
		        "", "", "", "", "", "", "", "", ""
		};
		// STRINGS is sized from the stored table and filled before LOGGER is created; every index
		// used above, up to 53, must fall within it.
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; ++i) {
			STRINGS[i] = decode(encoded[i]);
		}
		LOGGER = LogManager.getLogger();
	}
}
