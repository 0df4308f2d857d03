/*
 * Runs two comparisons in one process, an identical copy and one with a skip's direction flipped,
 * and checks both the returned result and the report file written beside each log.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/*
 * Calls executeCompare as a caller with the jar on its classpath does, for test logs in a folder
 * whose name holds "log".
 */
public class ExecuteCompareIT
{
	@Test
	public void returnsTheResultAndWritesTheReportBesideTheLog(@TempDir Path dir) throws Exception
	{
		String ref = CommandLineIT.reference("PoliteTest.log");
		// The folder name contains "log", the case the class comment describes.
		Path logs = Files.createDirectory(dir.resolve("x_logs"));
		Path same = Files.writeString(logs.resolve("same.log"), ref);
		Path differs = Files.writeString(logs.resolve("differs.log"), ref.replace("Skip=1 Floor=2 Dir=Down", "Skip=1 Floor=2 Dir=Up"));
		
		ElevatorLogCompare cmp = new ElevatorLogCompare();
		assertTrue(cmp.executeCompare(new String[] { same.toString(), "PoliteTest.log" }));
		assertFalse(cmp.executeCompare(new String[] { differs.toString(), "PoliteTest.log" }));
		
		// The report takes the log's name with .cmp in place of .log, as both assertions expect.
		assertTrue(Files.readString(logs.resolve("same.cmp")).contains("All Skips Matched - PASS"));
		String report = Files.readString(logs.resolve("differs.cmp"));
		assertTrue(report.contains("Test Log File: Time=8 Skip=1 Floor=2 Dir=Up passID=1"), report);
		assertTrue(report.contains("Skips check FAILED"), report);
	}
}
