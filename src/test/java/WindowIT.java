/*
 * Builds the window on the JavaFX thread, finds its controls by style class and drives them there
 * through onFx, while check captures System.out around each button press. Three checks run on one
 * window in order: a matching copy, a copy with a give-up floor changed, then the matching copy
 * again, which must not fail.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/*
 * Opens the window that start builds, types a test log, selects GiveUpTest and presses
 * "Check Log File", reading the report from the console.
 */
public class WindowIT
{
	private static <T> T onFx(Callable<T> task) throws Exception
	{
		// get waits, at most 30 seconds, until the task has run on the FX thread, and rethrows any
		// exception from it wrapped in ExecutionException, so failures on that thread reach the
		// test.
		FutureTask<T> future = new FutureTask<T>(task);
		Platform.runLater(future);
		return future.get(30, TimeUnit.SECONDS);
	}
	
	private static String check(TextField field, Button button, Path log) throws Exception
	{
		PrintStream console = System.out;
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		System.setOut(new PrintStream(report, true));
		try
		{
			onFx(() -> {
				field.setText(log.toString());
				button.fire();
				return null;
			});
		}
		finally
		{
			// Restored in finally so a timeout or error still leaves the console as it was.
			System.setOut(console);
		}
		return report.toString();
	}
	
	@Test
	public void checkLogFileReportsAndResetsBetweenChecks(@TempDir Path dir) throws Exception
	{
		String ref = CommandLineIT.reference("GiveUpTest.log");
		Path same = Files.writeString(dir.resolve("same.log"), ref);
		Path differs = Files.writeString(dir.resolve("differs.log"), ref.replace("GaveUp=1 Floor=3", "GaveUp=1 Floor=2"));
		
		// Starts the JavaFX toolkit that runLater needs; it can be started only once per JVM.
		Platform.startup(() -> {});
		Scene scene = onFx(() -> {
			Stage stage = new Stage();
			new ElevatorLogCompare().start(stage);
			return stage.getScene();
		});
		// lookup returns the first node with the style class, so this relies on the path field and
		// the check button being the first of their kinds.
		TextField field = (TextField) scene.lookup(".text-field");
		Button button = (Button) scene.lookup(".button");
		// Fires only the radio button labelled GiveUpTest, on the FX thread, so that reference is
		// selected before any check.
		for (Node node : scene.getRoot().lookupAll(".radio-button"))
			if (((RadioButton) node).getText().equals("GiveUpTest"))
				onFx(() -> {
					((RadioButton) node).fire();
					return null;
				});
		
		String report = check(field, button, same);
		assertTrue(report.contains("Processing Reference Log File: GiveUpTest.log"), report);
		assertTrue(report.contains("All GiveUps Matched - PASS"), report);
		assertTrue(report.contains("End of Simulation Check PASSED"), report);
		assertFalse(report.contains("FAILED"), report);
		
		report = check(field, button, differs);
		assertTrue(report.contains("GiveUp check FAILED"), report);
		assertTrue(report.contains("All Calls Matched - PASS"), report);
		
		// Left over from the failed check, the lists would fail this copy again.
		assertFalse(check(field, button, same).contains("FAILED"));
	}
}
