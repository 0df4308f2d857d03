/*
 * Feeds the jar copies of bundled reference logs, some edited, and checks the exit status and
 * printed report. Each test loads a reference, edits its text, stores it with write and passes the
 * path to run, which keeps the merged console text in output for the assertions after it. The
 * expected statuses are 0x01, 0x08, 0x10 and 0x80 for failed checks, and 3, 1 and 4 for a missing
 * test log, a missing reference and a malformed line.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/*
 * Runs the packaged jar as a user runs it, in its own process, and reads its output and exit
 * status.
 */
public class CommandLineIT
{
	/**
	 * JUnit gives each test its own fresh folder, so one test never sees another test's run.log.
	 */
	@TempDir
	Path dir;
	
	/**
	 * Set by each run call with stdout and stderr together, and used as the failure message of the
	 * assertions after it.
	 */
	private String output;
	
	static String reference(String name) throws IOException
	{
		// "/cmp" is joined directly to the log name, so "ElevatorTest.log" loads
		// /cmpElevatorTest.log from the test classpath.
		return new String(CommandLineIT.class.getResourceAsStream("/cmp" + name).readAllBytes());
	}
	
	private String write(String log) throws IOException
	{
		// Every call overwrites the same run.log, so each run sees only the latest text.
		return Files.writeString(dir.resolve("run.log"), log).toString();
	}
	
	private static String changeBoardAndArrival(String ref)
	{
		// replace changes every occurrence; the tests expect these edits to fail the board and
		// arrival checks while calls still pass.
		return ref.replace("Time=33 Board=1", "Time=33 Board=2").replace("Arrived=1 Floor=2", "Arrived=1 Floor=4");
	}
	
	private int run(String... args) throws Exception
	{
		// Uses the java launcher of the JVM running the tests, with JavaFX from target/lib on the
		// module path.
		List<String> cmd = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"--module-path", "target/lib", "--add-modules", "javafx.controls", "-jar", "target/elevator-log-compare.jar"));
		cmd.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		output = new String(process.getInputStream().readAllBytes());
		return process.waitFor();
	}
	
	@Test
	public void copyPassesAndChangedBoardAndArrivalFail() throws Exception
	{
		String ref = reference("ElevatorTest.log");
		assertEquals(0, run(write(ref), "ElevatorTest.log"), output);
		assertFalse(output.contains("FAILED"), output);
		
		String changed = changeBoardAndArrival(ref);
		// Both edits give 0x08 | 0x10, which is 24; the next test shows 0x08 alone comes from the
		// board check.
		assertEquals(0x08 | 0x10, run(write(changed), "ElevatorTest.log"), output);
		assertTrue(output.contains("Test Log File: Time=33 Board=2 Floor=5 Dir=Down passID=1"), output);
		assertTrue(output.contains("Ref Log File:  Time=33 Board=1 Floor=5 Dir=Down passID=1"), output);
		assertTrue(output.contains("Test Log File: Time=53 Arrived=1 Floor=4 passID=1"), output);
		assertTrue(output.contains("All Calls Matched - PASS"), output);
	}
	
	@Test
	public void ckFlagsConfigEndOfSimulationAndStateCodes() throws Exception
	{
		String ref = reference("ElevatorTest.log");
		String changed = changeBoardAndArrival(ref);
		// With only --ckBoards and --ckCalls, arrivals are not checked, so only 0x08 is expected.
		assertEquals(0x08, run(write(changed), "ElevatorTest.log", "--ckBoards", "--ckCalls"), output);
		assertTrue(output.contains("Checking Calls:"), output);
		assertFalse(output.contains("Checking Arrivals:"), output);
		
		assertEquals(0x01, run(write(ref.replace("Capacity=10", "Capacity=8")), "ElevatorTest.log"), output);
		assertTrue(output.contains("Capacity Check FAILED"), output);
		
		// A detection one step later is expected to pass; two steps later is expected to fail with
		// 0x80.
		assertEquals(0, run(write(ref.replace("Time=56 Detected", "Time=57 Detected")), "ElevatorTest.log"), output);
		assertEquals(0x80, run(write(ref.replace("Time=56 Detected", "Time=58 Detected")), "ElevatorTest.log"), output);
		
		// The state codes 0 to 6 compare equal to the state names.
		String[] names = { "STOP", "MVTOFLR", "OPENDR", "OFFLD", "BOARD", "CLOSEDR", "MV1FLR" };
		String codes = ref;
		for (int code = 0; code < names.length; code++)
			codes = codes.replaceAll("State: " + names[code] + " ", "State: " + code + " ");
		assertEquals(0, run(write(codes), "ElevatorTest.log"), output);
	}
	
	@Test
	public void missingTestLogMissingReferenceAndMalformedLine() throws Exception
	{
		assertEquals(3, run(dir.resolve("none.log").toString(), "ElevatorTest.log"), output);
		assertTrue(output.contains("does not exist. Aborting"), output);
		
		String ref = reference("ElevatorTest.log");
		assertEquals(1, run(write(ref), "NoSuchTest.log"), output);
		assertTrue(output.contains("Reference Log File does not exist for NoSuchTest.log"), output);
		
		assertEquals(4, run(write(ref.replace("Board=1 Floor=5 Dir=Down passID=1", "Board=1 Floor=5 Dir=Down")), "ElevatorTest.log"), output);
		assertTrue(output.contains("Format of Board Logging is incorrect"), output);
	}
}
