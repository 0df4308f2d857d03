import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/*
 * ==========================================================================
 * Description:  This class will process log files looking for the CONFIG
 * 		line, Calls, State changes, Boards, Arrivals, Skips, GaveUps, and
 * 		the end of the simulation.  These entities are stored in lists of
 * 		type Calls, States, Boards, Arrivals, Skips, and GiveUps.  The
 * 		Boards, Arrivals, Skips, and GiveUps lists are sorted by time and
 * 		number, and then the lists of a test log file are compared with
 * 		those of a reference log file bundled with this program.
 * ==========================================================================
 */
public class ElevatorLogCompare extends Application
{	
	/**
	 * These are the state codes 0 to 6 that parseState converts through printState. The digit
	 * range in its regex must cover them.
	 */
	private final int STOP = 0;
	private final int MVTOFLR = 1;
	private final int OPENDR = 2;
	private final int OFFLD = 3;
	private final int BOARD = 4;
	private final int CLOSEDR = 5;
	private final int MV1FLR = 6;
	
	/**
	 * The m lists hold the reference log and the ck lists hold the test log.
	 */
	private ArrayList<Calls> mCalls = new ArrayList<Calls>();
	private ArrayList<States> mStates = new ArrayList<States>();
	private ArrayList<Boards> mBoards = new ArrayList<Boards>();
	private ArrayList<Arrivals> mArrivals = new ArrayList<Arrivals>();
	private ArrayList<Skips> mSkips = new ArrayList<Skips>();
	private ArrayList<GiveUps> mGiveUps = new ArrayList<GiveUps>();
	
	private ArrayList<Calls> ckCalls = new ArrayList<Calls>();
	private ArrayList<States> ckStates = new ArrayList<States>();
	private ArrayList<Boards> ckBoards = new ArrayList<Boards>();
	private ArrayList<Arrivals> ckArrivals = new ArrayList<Arrivals>();
	private ArrayList<Skips> ckSkips = new ArrayList<Skips>();
	private ArrayList<GiveUps> ckGiveUps = new ArrayList<GiveUps>();
	
	private RadioButton selectedBtn;
	
	/**
	 * -1 and "" mark values not yet read from a CONFIG line. If the reference has no CONFIG line,
	 * the test config is compared against these values.
	 */
	private int	capacity = -1;
	private int	fTicks = -1;
	private int	dTicks = -1;
	private int	ticksP = -1;
	private int	initFloor = -1;
	private String initState = "";
	private int endSim = -1;
	
	/**
	 * All checks are on unless a --ck flag is given.
	 */
	private boolean EnCkCalls = true;
	private boolean EnCkStates = true;
	private boolean EnCkBoards = true;
	private boolean EnCkArrivals = true;
	private boolean EnCkSkips = true;
	private boolean EnCkGiveUps = true;
	private boolean EnCkEndSim = true;
	
	/**
	 * This only enables printing of the reference resource URL.
	 */
	private boolean DEBUG = false;
	
	/**
	 * A null writer means console output only.
	 */
	private static BufferedWriter bw = null;
		
	@Override
	public void start(Stage primaryStage) throws Exception 
	{		
		BorderPane pane = new BorderPane();
		
		// Top Instructions
		HBox topBox = new HBox(15);
		Label lblLogFile = new Label("Log File to Check: ");
		TextField tfLogFile = new TextField();
		topBox.getChildren().addAll(lblLogFile, tfLogFile);
		
		// Radio Buttons Grouping
		VBox midBox = new VBox(10);
		
		ToggleGroup tgTests = new ToggleGroup();
		RadioButton rbElevatorTest = new RadioButton("ElevatorTest");
		RadioButton rbMv1FlrTest = new RadioButton("Mv1FlrTest");
		RadioButton rbMvToFlrTest = new RadioButton("MvToFlrTest");
		RadioButton rbCapacityTest = new RadioButton("CapacityTest");
		RadioButton rbPoliteTest = new RadioButton("PoliteTest");
		RadioButton rbGiveUpTest = new RadioButton("GiveUpTest");
		
		rbElevatorTest.setToggleGroup(tgTests);
		rbElevatorTest.setSelected(true);
		rbMv1FlrTest.setToggleGroup(tgTests);
		rbMvToFlrTest.setToggleGroup(tgTests);
		rbCapacityTest.setToggleGroup(tgTests);
		rbPoliteTest.setToggleGroup(tgTests);
		rbGiveUpTest.setToggleGroup(tgTests);
		
		midBox.getChildren().addAll(rbElevatorTest, rbMv1FlrTest, rbMvToFlrTest, rbCapacityTest, 
									rbPoliteTest, rbGiveUpTest);
		
		// Button to start the Log File check
		Button check = new Button("Check Log File");
		check.setOnAction(e ->	{
									// The reference name is the selected button's text plus
									// ".log", for example "Mv1FlrTest.log". The returned status is
									// not used here.
									selectedBtn = (RadioButton) tgTests.getSelectedToggle();
									checkLogFile(tfLogFile.getText(), selectedBtn.getText() + ".log");
								});
						
		// Setup final panel and scene
		pane.setTop(topBox);
		pane.setCenter(midBox);
		pane.setBottom(check);
		
		Scene scene = new Scene(pane, 400, 500);
		primaryStage.setScene(scene);
		primaryStage.show();
	}
	
	private int checkLogFile(String testLogFile, String compareLogFile)
	{
		int status = 0;
		
		printConsoleAndLog("\n\nProcessing Reference Log File: " + compareLogFile);
		try {
			// The reference must be read first. checkConfig compares against the fields set by
			// parseConfig, and readCheckLogFile sorts and checks both sets of lists. If reading
			// the reference fails, the stack trace is printed and the test file is still checked.
			processLogFile(compareLogFile);
	
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		printConsoleAndLog("Checking Test Log File: " + testLogFile);
		try {
			status = readCheckLogFile(testLogFile);
			
		} catch (IOException e) {
			// A test log that cannot be read fails like one that does not exist, and the lists
			// are cleared for the next check.
			e.printStackTrace();
			resetAll();
			status = 3;
		}
		
		return status;
	}
	
	/*
	 *  Performs the same compare as the command line interface, taking the same arguments.
	 *  The first log file argument is the test log file; a second one, if given, names the
	 *  reference log file, otherwise the test log file name is used for the reference too.
	 *  The output is also written to a file named after the test log file with ".log"
	 *  replaced by ".cmp".
	 *  
	 *  --ckCalls		-- compare the Calls
	 *  --ckStates		-- compare the State Changes
	 *  --ckBoards		-- compare the Boards
	 *  --ckArrivals	-- compare the Arrivals
	 *  --ckSkips		-- compare the Skips
	 *  --ckGiveUps		-- compare the GiveUps
	 *  --ckEndSim		-- compare the End Of Simulation time
	 *  --debug		-- turn on debugging
	 *  
	 * If one or more of the above compares is enabled, then only those compares are performed.
	 * If none of the compares are specified, then all compares will be performed on the test
	 * log file versus the reference log file.
	 * 
	 * Returns true if all performed checks passed.
	 */	
	public boolean executeCompare(String[] args)
	{
		int status = 0;
		String testLog = "";
		String cmpLog = "";
		// The parsed flags are set on this new instance, not on the one executeCompare was called
		// on.
		ElevatorLogCompare cmp = new ElevatorLogCompare();
		boolean first = true;
		
		// Cycle through the command line arguments to see what was passed in
		for (String arg : args)
		{
			// If the command line argument is a log file, then set it to the test
			// log if not set yet, otherwise set it to the compare log
			if (arg.matches("^.*.log"))
			{
				if (testLog.equals(""))
				{
					testLog = arg;
					try {
						// Only the final ".log" becomes ".cmp", so "x_logs/run.log" gives
						// "x_logs/run.cmp". The writer is static and shared with every instance.
						bw = new BufferedWriter(new FileWriter(new File(testLog.replaceAll("\\.log$", ".cmp"))));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else
					if (cmpLog.equals(""))
					{
						cmpLog = arg;
					}
					else
					{
						// A third log file argument ends the process with status 1.
						cmp.printConsoleAndLog("Invalid Command Line Arguments: file must be a log file");
						System.exit(1);
					}
			}
			// The first --ck flag disables all checks, then each --ck flag
			// enables its own check.
			else
			{
				// An unrecognised flag such as "--ckFoo" therefore leaves all seven checks off,
				// and only the config is checked.
				if (arg.matches("--ck.*"))
				{
					if (first)
					{
						cmp.EnCkCalls = false;
						cmp.EnCkStates = false;
						cmp.EnCkBoards = false;
						cmp.EnCkArrivals = false;
						cmp.EnCkSkips = false;
						cmp.EnCkGiveUps = false;
						cmp.EnCkEndSim = false;
						first = false;
					}
					
					// Every "--" is removed, not just the leading one.
					arg = arg.replaceAll("--", "");
					switch (arg)
					{
						case "ckBoards" :	cmp.EnCkBoards = true;
											break;
						
						case "ckEndSim" :	cmp.EnCkEndSim = true;
											break;
											
						case "ckStates" :	cmp.EnCkStates = true;
											break;
											
						case "ckGiveUps" :	cmp.EnCkGiveUps = true;
											break;
											
						case "ckArrivals" :	cmp.EnCkArrivals = true;
											break;
											
						case "ckCalls" :	cmp.EnCkCalls = true;
											break;
											
						case "ckSkips" :	cmp.EnCkSkips = true;
											break;
											
						default :		break;
					}
				}
				else
				{
					// Arguments that are neither log files nor --ck or --debug flags are ignored.
					if (arg.matches("--debug"))
						cmp.DEBUG = true;
				}			
			}

		}
		
		// Cannot have a TestLog but no Compare Log File, so set it equal
		// to TestLog (only one log file is being tested, not compared).
		if (!(testLog.equals("")) && cmpLog.equals(""))
			cmpLog = testLog;
		
		status = cmp.checkLogFile(testLog, cmpLog);
		
		// The .cmp writer is closed only after the compare, so all output of this run reaches the
		// file.
		if (bw != null)
		{
			try {
				bw.flush();
				bw.close();
				bw = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
				
		// The result is true only when no status bit was set.
		if (status == 0)
			return true;
		else
			return false;
	}
	
	/*
	 *  When using ElevatorLog as a standalone application, there is a command line interface
	 *  to perform the same function as the JavaFX version of this program.  Without a log file
	 *  argument the JavaFX version is launched.  These flags are accepted:
	 *  
	 *  --ckCalls		-- This will do a compare on the Calls from the test log file with that of
	 *                         the reference log file
	 *  --ckStates	        -- This will do a compare on the State Changes from the test log file with 
	 *                         that of the reference log file
	 *  --ckBoards		-- This will do a compare on the Boards from the test log file with that of
	 *                         the reference log file
	 *  --ckArrivals	-- This will do a compare on the Arrivals from the test log file with that of
	 *                         the reference log file
	 *  --ckSkips		-- This will do a compare on the Skips from the test log file with that of
	 *                         the reference log file
	 *  --ckGiveUps	        -- This will do a compare on the GiveUps from the test log file with that of
	 *                         the reference log file
	 *  --ckEndSim		-- This will do a compare on the Time of Detecting Transportation Completeness
	 *                         from the test log file with that of the reference log file 
	 *  --debug             -- This will turn on debugging throughout the execution
	 *  
	 * If one or more of the above compares is enabled, then only those compares are performed.
	 * If none of the compares are specified, then all compares will be performed on the test
	 * log file versus the reference log file.
	 * 
	 * The exit status has a bit set for each failed check: 0x01 configuration, 0x02 Calls,
	 * 0x04 States, 0x08 Boards, 0x10 Arrivals, 0x20 Skips, 0x40 GiveUps, 0x80 End of Simulation.
	 */
	public static void main(String[] args)
	{
		int status = 0;
		String testLog = "";
		String cmpLog = "";
		ElevatorLogCompare cmp = new ElevatorLogCompare();
		boolean first = true;
		
		// Cycle through the command line arguments to see what was passed in
		for (String arg : args)
		{
			// If the command line argument is a log file, then set it to the test
			// log if not set yet, otherwise set it to the compare log
			if (arg.matches("^.*.log"))
			{
				if (testLog.equals(""))
				{
					testLog = arg;
				}
				else
					if (cmpLog.equals(""))
					{
						cmpLog = arg;
					}
					else
					{
						cmp.printConsoleAndLog("Invalid Command Line Arguments: file must be a log file");
						System.exit(1);
					}
			}
			// The first --ck flag disables all checks, then each --ck flag
			// enables its own check.
			else
			{
				if (arg.matches("--ck.*"))
				{
					if (first)
					{
						cmp.EnCkCalls = false;
						cmp.EnCkStates = false;
						cmp.EnCkBoards = false; 
						cmp.EnCkArrivals = false;
						cmp.EnCkSkips = false; 
						cmp.EnCkGiveUps = false;
						cmp.EnCkEndSim = false;
						first = false;
					}
					
					arg = arg.replaceAll("--", "");
					switch (arg)
					{
						case "ckBoards" :	cmp.EnCkBoards = true;
											break;
						
						case "ckEndSim" :	cmp.EnCkEndSim = true;
											break;
											
						case "ckStates" :	cmp.EnCkStates = true;
											break;
											
						case "ckGiveUps" :	cmp.EnCkGiveUps = true;
											break;
											
						case "ckArrivals" :	cmp.EnCkArrivals = true;
											break;
											
						case "ckCalls" :	cmp.EnCkCalls = true;
											break;
											
						case "ckSkips" :	cmp.EnCkSkips = true;
											break;
											
						default :		break;
					}
				}
				else
				{
					if (arg.matches("--debug"))
						cmp.DEBUG = true;
				}			
			}

		}
		
		// Cannot have a TestLog but no Compare Log File, so set it equal
		// to TestLog (only one log file is being tested, not compared).
		if (!(testLog.equals("")) && cmpLog.equals(""))
			cmpLog = testLog;
		
		if (testLog.equals(""))
		{
			// Without a log file argument the GUI starts. launch builds its own instance, so any
			// flags parsed above do not affect it.
			Application.launch(args);	
		}
		else
		{
			status = cmp.checkLogFile(testLog, cmpLog);
			// The exit status is the OR of the failure bits, for example 0x02 | 0x08 = 10 for
			// failed Calls and Boards.
			System.exit(status);
		}
	}
	
	private int readCheckLogFile(String filename) throws IOException
	{		
		File ifh = new File(filename);
		// A missing test file ends the whole process with status 3, including from the GUI.
		if (!(ifh.exists()))
		{
			printConsoleAndLog("File " + filename + " does not exist. Aborting");
			System.exit(3);
		}
		
		BufferedReader br = new BufferedReader(new FileReader(filename));
        String line;
        int ckEndSim = 0;
        int status = 0;

        while ((line = br.readLine()) != null)
        {
        	// The tests run in this order and a line is filed under the first key it contains. A
        	// line holding both "CONFIG:" and "Called=" is treated only as config. Keep this chain
        	// in the same order as the one in processLogFile.
        	if (line.contains("CONFIG:"))
        		status = checkConfig(line);
        	else
            	if (line.contains("Called="))
            		parseCall(line, ckCalls);
            	else
            		if (line.contains("Prev State:"))
            			parseState(line, ckStates);
            		else
            			if (line.contains("Board="))
            				parseBoard(line, ckBoards);
            			else
            				if (line.contains("Skip="))
            					parseSkip(line, ckSkips);
            				else
            					if (line.contains("GaveUp="))
            						parseGaveUp(line, ckGiveUps);
            					else
            						if (line.contains("Arrived="))
            							parseArrived(line, ckArrivals);
            						else
                						if (line.contains("Detected End"))
                							ckEndSim = parseEndOfSim(line);
        }
        br.close();
        
        // Boards, Arrivals, Skips and GiveUps are sorted by time and then number, so events in the
        // same tick match even when the two logs print them in a different order. Calls and States
        // are compared in log order.
        Collections.sort(mBoards, new BoardSort());
        Collections.sort(ckBoards, new BoardSort());
        
        Collections.sort(mArrivals, new ArrivalSort());
        Collections.sort(ckArrivals, new ArrivalSort());
        
        Collections.sort(mSkips, new SkipSort());
        Collections.sort(ckSkips, new SkipSort());
        
        Collections.sort(mGiveUps, new GiveUpSort());
        Collections.sort(ckGiveUps, new GiveUpSort());
        
        if (EnCkCalls)
        	status |= checkCalls();
        
        if (EnCkStates)
        	status |= checkStates();
        
        if (EnCkBoards)
        	status |= checkBoards();
        
        if (EnCkArrivals)
        	status |= checkArrivals();
        
        if (EnCkSkips)
        	status |= checkSkips();
        
        if (EnCkGiveUps)
        	status |= checkGiveUps();
        
		if (EnCkEndSim)
        {
			// End of simulation may differ by one tick. For example, a reference of 100 passes a
			// test of 99 or 101 but fails 102. If neither log has a "Detected End" line, 0 and -1
			// differ by 1, so this check passes.
			boolean endSimChk = Math.abs(ckEndSim - endSim) <= 1;
        	printConsoleAndLog("End of Simulation Check " + (endSimChk ? "PASSED" : "FAILED"));
        	
        	status = (endSimChk ? status : (status | 0x80));
        }
        
        // The lists and numeric config fields are cleared so that the GUI can run another check.
        // initState and initFloor keep their values until the next CONFIG line is parsed.
        resetAll();
        return status;
	}
	
	private void resetAll()
	{
        mCalls.clear();
        mStates.clear();
        mBoards.clear();
        mArrivals.clear();
        mSkips.clear();
        mGiveUps.clear();
        
        ckCalls.clear();
        ckStates.clear();
        ckBoards.clear();
        ckArrivals.clear();
        ckSkips.clear();
        ckGiveUps.clear();
        
        capacity = -1;
    	fTicks = -1;
    	dTicks = -1;
    	ticksP = -1;
    	endSim = -1;
	}
	
	/**
	 * Output always goes to the console. It goes to the .cmp file only when executeCompare opened
	 * one, flushed line by line so that it is kept when an error ends the process, and write
	 * errors are printed and otherwise ignored.
	 */
	private void printConsoleAndLog(String str)
	{
		try 
		{
			System.out.println(str);
			if (bw != null)
			{
				bw.write(str + "\n");
				bw.flush();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private int checkCalls()
	{
		boolean match = true;
		int status = 0;
        int maxElements;
		
		printConsoleAndLog("Checking Calls:");
		
		// Check to see if one list has more elements than the other
        boolean sizeMismatch = ckCalls.size() != mCalls.size();
        
        // Only need to do the minimum otherwise with a real size mismatch
        // we will get an IndexOutOfBounds Exception
        maxElements = Math.min(ckCalls.size(), mCalls.size());
        
        // Do the actual test to see if two lists have similar elements
        for (int i = 0; i < maxElements; i++)
        {
        	match = compareCalls(ckCalls.get(i), mCalls.get(i));
        	if (!match)
        	{
        		printConsoleAndLog("Error Detected in Processing Calls:");
        		printConsoleAndLog("Test Log File: " + ckCalls.get(i));
        		printConsoleAndLog("Ref Log File:  " + mCalls.get(i));
        		break;
        	}
        }
        
        // Only the first differing pair is printed. A count mismatch is reported only when every
        // shared position matched.
        if (!match)
        {
        	printConsoleAndLog("Call check FAILED");
			status = 0x02;
        }
        else
        	if (match && sizeMismatch)
	        {
        	  	printConsoleAndLog("Number of Calls mismatches between your log file and the reference log file");
        	  	status = 0x02;
        	  	
        	  	// The guard prevents get(-1) when one list is empty.
        	  	if (maxElements > 0)
        	  		printConsoleAndLog("The last matching Calls were at time " + ckCalls.get(maxElements-1).getTime());
        	  	
        	  	printConsoleAndLog("Call check FAILED");
	        }
	        else
	        	printConsoleAndLog("All Calls Matched - PASS");
        
        return status;
	}
	
	/**
	 * The id parsed into each Calls is not compared. Two calls with different ids but equal time,
	 * number, floor and direction match.
	 */
	private boolean compareCalls(Calls ckCall, Calls mCall)
	{
		boolean pass = true;
		
		pass &= ckCall.getTime() == mCall.getTime();
		pass &= ckCall.getNumber() == mCall.getNumber();
		pass &= ckCall.getFloor() == mCall.getFloor();
		pass &= ckCall.isUp() == mCall.isUp();
		
		return (pass);
	}
	
	private int checkStates()
	{
		boolean match = true;
		int status = 0;
        int maxElements;
		
		printConsoleAndLog("Checking States:");
		
		// Check to see if one list has more elements than the other
        boolean sizeMismatch = ckStates.size() != mStates.size();
        
        // Only need to do the minimum otherwise with a real size mismatch
        // we will get an IndexOutOfBounds Exception
        maxElements = Math.min(ckStates.size(), mStates.size());
        
        // Do the actual test to see if two lists have similar elements
        for (int i = 0; i < maxElements; i++)
        {
        	match = compareStates(ckStates.get(i), mStates.get(i));
        	if (!match)
        	{
        		printConsoleAndLog("Error Detected in Processing States:");
        		printConsoleAndLog("Test Log File: " + ckStates.get(i));
        		printConsoleAndLog("Ref Log File:  " + mStates.get(i));
        		break;
        	}
        }
        
        if (!match)
        {
        	printConsoleAndLog("State check FAILED");
			status = 0x04;
        }
        else
        	if (match && sizeMismatch)
	        {
        	  	printConsoleAndLog("Number of States mismatches between your log file and the reference log file");
        	  	
        	  	if (maxElements > 0)
        	  		printConsoleAndLog("The last matching States were at time " + ckStates.get(maxElements-1).getTime());
	
        	  	printConsoleAndLog("State check FAILED");
        	  	status = 0x04;
	        }
	        else
	        	printConsoleAndLog("All States Matched - PASS");
        
        return status;
	}
	
	private boolean compareStates(States ck, States m)
	{
		boolean pass = true;
		
		pass &= ck.getTime() == m.getTime();
		pass &= ck.getpState().equals(m.getpState());
		pass &= ck.getcState().equals(m.getcState());
		pass &= ck.getpFloor() == m.getpFloor();
		pass &= ck.getcFloor() == m.getcFloor();
		
		return (pass);
	}
	
	private int checkBoards()
	{
		boolean match = true;
        int status = 0;
        int maxElements;
		
		printConsoleAndLog("Checking Boards:");
		
		// Check to see if one list has more elements than the other
        boolean sizeMismatch = ckBoards.size() != mBoards.size();
        
        // Only need to do the minimum otherwise with a real size mismatch
        // we will get an IndexOutOfBounds Exception
        maxElements = Math.min(ckBoards.size(), mBoards.size());
        
        // Do the actual test to see if two lists have similar elements
        for (int i = 0; i < maxElements; i++)
        {
        	match = compareBoards(ckBoards.get(i), mBoards.get(i));
        	if (!match)
        	{
        		printConsoleAndLog("Error Detected in Processing Boards:");
        		printConsoleAndLog("Test Log File: " + ckBoards.get(i));
        		printConsoleAndLog("Ref Log File:  " + mBoards.get(i));
        		break;
        	}
        }
        
        if (!match)
        {
        	printConsoleAndLog("Board check FAILED");
			status = 0x08;
        }
        else
        	if (match && sizeMismatch)
	        {
        	  	printConsoleAndLog("Number of Boards mismatches between your log file and the reference log file");
        	  	
        	  	if (maxElements > 0)
        	  		printConsoleAndLog("The last matching Boards were at time " + ckBoards.get(maxElements-1).getTime());
	
        	  	printConsoleAndLog("Board check FAILED");
        	  	status = 0x08;
	        }
	        else
	        	printConsoleAndLog("All Boards Matched - PASS");
        
        return status;
		
	}
	
	private boolean compareBoards(Boards ck, Boards m)
	{
		boolean pass = true;
		
		pass &= ck.getTime() == m.getTime();
		pass &= ck.getNumber() == m.getNumber();
		pass &= ck.getFloor() == m.getFloor();
		pass &= ck.isUp() == m.isUp();
		
		return (pass);
	}
	
	private int checkArrivals()
	{
		boolean match = true;
        int status = 0;
        int maxElements;
		
		printConsoleAndLog("Checking Arrivals:");
		
		// Check to see if one list has more elements than the other
        boolean sizeMismatch = ckArrivals.size() != mArrivals.size();
        
        // Only need to do the minimum otherwise with a real size mismatch
        // we will get an IndexOutOfBounds Exception
        maxElements = Math.min(ckArrivals.size(), mArrivals.size());
        
        // Do the actual test to see if two lists have similar elements
        for (int i = 0; i < maxElements; i++)
        {
        	match = compareArrivals(ckArrivals.get(i), mArrivals.get(i));
        	if (!match)
        	{
        		printConsoleAndLog("Error Detected in Processing Arrivals:");
        		printConsoleAndLog("Test Log File: " + ckArrivals.get(i));
        		printConsoleAndLog("Ref Log File:  " + mArrivals.get(i));
        		break;
        	}
        }
        
        if (!match)
        {
        	printConsoleAndLog("Arrivals check FAILED");
			status = 0x10;	
			return status;
        }
        else
        	if (match && sizeMismatch)
	        {
        	  	printConsoleAndLog("Number of Arrivals mismatches between your log file and the reference log file");
        	  	
        	  	if (maxElements > 0)
        	  		printConsoleAndLog("The last matching Arrivals were at time " + ckArrivals.get(maxElements-1).getTime());
	
        	  	printConsoleAndLog("Arrivals check FAILED");
        	  	status = 0x10;
	        }
	        else
	        	printConsoleAndLog("All Arrivals Matched - PASS");
        
        return status;
		
	}
	
	/**
	 * Arrivals are compared without a direction, since none is parsed.
	 */
	private boolean compareArrivals(Arrivals ck, Arrivals m)
	{
		boolean pass = true;
		
		pass &= ck.getTime() == m.getTime();
		pass &= ck.getNumber() == m.getNumber();
		pass &= ck.getFloor() == m.getFloor();
		
		return (pass);
	}
	
	private int checkSkips()
	{
		boolean match = true;
        int status = 0;
        int maxElements;
		
		printConsoleAndLog("Checking Skips:");
		
		// Check to see if one list has more elements than the other
        boolean sizeMismatch = ckSkips.size() != mSkips.size();
        
        // Only need to do the minimum otherwise with a real size mismatch
        // we will get an IndexOutOfBounds Exception
        maxElements = Math.min(ckSkips.size(), mSkips.size());
        
        // Do the actual test to see if two lists have similar elements
        for (int i = 0; i < maxElements; i++)
        {
        	match = compareSkips(ckSkips.get(i), mSkips.get(i));
        	if (!match)
        	{
        		printConsoleAndLog("Error Detected in Processing Skips:");
        		printConsoleAndLog("Test Log File: " + ckSkips.get(i));
        		printConsoleAndLog("Ref Log File:  " + mSkips.get(i));
        		break;
        	}
        }
        
        if (!match)
        {
        	printConsoleAndLog("Skips check FAILED");
			status = 0x20;
        }
        else
        	if (match && sizeMismatch)
	        {
        	  	printConsoleAndLog("Number of Skips mismatches between your log file and the reference log file");
        	  	
        	  	if (maxElements > 0)
        	  		printConsoleAndLog("The last matching Skips were at time " + ckSkips.get(maxElements-1).getTime());
	
        	  	printConsoleAndLog("Skips check FAILED");
        	  	status = 0x20;
	        }
	        else
	        	printConsoleAndLog("All Skips Matched - PASS");
        
        return status;
		
	}
	
	private boolean compareSkips(Skips ck, Skips m)
	{
		boolean pass = true;
		
		pass &= ck.getTime() == m.getTime();
		pass &= ck.getNumber() == m.getNumber();
		pass &= ck.getFloor() == m.getFloor();
		pass &= ck.isUp() == m.isUp();
		
		return (pass);
	}
	
	private int checkGiveUps()
	{
		boolean match = true;
		int status = 0;
        int maxElements;
		
		printConsoleAndLog("Checking GiveUps:");
		
		// Check to see if one list has more elements than the other
        boolean sizeMismatch = ckGiveUps.size() != mGiveUps.size();
        
        // Only need to do the minimum otherwise with a real size mismatch
        // we will get an IndexOutOfBounds Exception
        maxElements = Math.min(ckGiveUps.size(), mGiveUps.size());
        
        // Do the actual test to see if two lists have similar elements
        for (int i = 0; i < maxElements; i++)
        {
        	match = compareGiveUps(ckGiveUps.get(i), mGiveUps.get(i));
        	if (!match)
        	{
        		printConsoleAndLog("Error Detected in Processing GiveUps:");
        		printConsoleAndLog("Test Log File: " + ckGiveUps.get(i));
        		printConsoleAndLog("Ref Log File:  " + mGiveUps.get(i));
        		break;
        	}
        }
        
        if (!match)
        {
        	printConsoleAndLog("GiveUp check FAILED");
			status = 0x40;
        }
        else
        	if (match && sizeMismatch)
	        {
        	  	printConsoleAndLog("Number of GiveUps mismatches between your log file and the reference log file");
        	  	
        	  	if (maxElements > 0)
        	  		printConsoleAndLog("The last matching GiveUps were at time " + ckGiveUps.get(maxElements-1).getTime());
	
        	  	printConsoleAndLog("GiveUp check FAILED");
        	  	status = 0x40;
	        }
	        else
	        	printConsoleAndLog("All GiveUps Matched - PASS");
        
        return status;
		
	}
	
	private boolean compareGiveUps(GiveUps ck, GiveUps m)
	{
		boolean pass = true;
		
		pass &= ck.getTime() == m.getTime();
		pass &= ck.getNumber() == m.getNumber();
		pass &= ck.getFloor() == m.getFloor();
		pass &= ck.isUp() == m.isUp();
		
		return (pass);
	}
	
	private int checkConfig(String line)
	{
		int status = 0;
		
		// The greedy ".*" strips everything up to the last "Capacity", so any prefix before the
		// config fields is ignored.
		line = line.replaceAll("^.*Capacity", "Capacity");
		// Splitting on runs of '=' and whitespace turns "Capacity=4 X=5" into
		// ["Capacity","4","X","5"]. Values sit at odd indices, so the line must hold at least six
		// name/value pairs in this order.
		String[] tokens = line.split("[=\\s]+");
		int ckCapacity = Integer.parseInt(tokens[1]);
		int ckFTicks =   Integer.parseInt(tokens[3]);
		int ckDTicks =   Integer.parseInt(tokens[5]);
		int ckTicksP =   Integer.parseInt(tokens[7]);
		String ckState = tokens[9];
		int ckFloor =    Integer.parseInt(tokens[11]);
		
		printConsoleAndLog("Capacity Check " + ((ckCapacity == capacity) ? "PASSED" : "FAILED"));
		printConsoleAndLog("Floor Ticks Check " + ((ckFTicks == fTicks) ? "PASSED" : "FAILED"));
		printConsoleAndLog("Door Ticks Check " + ((ckDTicks == dTicks) ? "PASSED" : "FAILED"));
		printConsoleAndLog("Pass Per Tick Check " + ((ckTicksP == ticksP) ? "PASSED" : "FAILED"));
		printConsoleAndLog("Initial State Check " + ((ckState.equals(initState)) ? "PASSED" : "FAILED"));
		printConsoleAndLog("Initial Floor Check " + ((ckFloor == initFloor) ? "PASSED" : "FAILED"));
		
		// Any single mismatch makes the status 1, which is reported as bit 0x01.
		if (!((ckCapacity == capacity) && (ckFTicks == fTicks) && 
			   (ckDTicks == dTicks) && (ckTicksP == ticksP) && 
			   ckState.equals(initState) && (ckFloor == initFloor)))
			status++;
		
		return status;
	}
	
	private void processLogFile(String filename) throws IOException
	{
		// The resource is "cmp" plus the given name, resolved against this class's package. For
		// example, "GiveUpTest.log" is looked up as "cmpGiveUpTest.log".
		URL urlPath = getClass().getResource("cmp" + filename);
		String jarPath = "";
		if (urlPath != null)
			jarPath = urlPath.toString();
		
		if (DEBUG)
			printConsoleAndLog("URL Path to resources is: " + jarPath);
        
        // The reference log file must be in the same jar as this program,
        // otherwise this will fail.
        InputStream input = this.getClass().getResourceAsStream("cmp" + filename);
        // The reference must be a resource inside a jar. When the classes run from a plain
        // directory the URL does not start with "jar:file", and the program exits with status 1
        // even though the resource exists.
        if (!jarPath.matches("jar:file.*") || input == null)
        {
            printConsoleAndLog("Reference Log File does not exist for " + filename);
            printConsoleAndLog("cmpElevator FAILED for " + filename);
            System.exit(1);
        }
        
		BufferedReader br = new BufferedReader(new InputStreamReader(input));
        String line;

        while ((line = br.readLine()) != null)
        {
        	if (line.contains("CONFIG:"))
        		parseConfig(line);
        	else
            	if (line.contains("Called="))
            		parseCall(line, mCalls);
            	else
            		if (line.contains("Prev State:"))
            			parseState(line, mStates);
            		else
            			if (line.contains("Board="))
            				parseBoard(line, mBoards);
            			else
            				if (line.contains("Skip="))
            					parseSkip(line, mSkips);
            				else
            					if (line.contains("GaveUp="))
            						parseGaveUp(line, mGiveUps);
            					else
            						if (line.contains("Arrived="))
            							parseArrived(line, mArrivals);
            						else		
                						if (line.contains("Detected End"))
                							endSim = parseEndOfSim(line);
        }
        br.close();
	}
	
	private void parseConfig(String line)
	{
		line = line.replaceAll("^.*Capacity", "Capacity");
		String[] tokens = line.split("[=\\s]+");
		
		capacity = Integer.parseInt(tokens[1]);
		fTicks = Integer.parseInt(tokens[3]);
		dTicks = Integer.parseInt(tokens[5]);
		ticksP = Integer.parseInt(tokens[7]);
		initState = tokens[9];
		initFloor = Integer.parseInt(tokens[11]);
	}
	
	/**
	 * The greedy "^.*Time" drops everything before the last "Time", so the time value is always
	 * tokens[1].
	 */
	private void parseCall(String line, ArrayList<Calls> list)
	{
		line = line.replaceAll("^.*Time", "Time");
		String[] tokens = line.split("[=\\s]+");
		
		// Exactly five name/value pairs are required: time, number, floor, direction and id. Any
		// other count exits with status 4. This parser serves both the reference and the test log.
		if (tokens.length != 10)
		{
			printConsoleAndLog("Format of Call Logging is incorrect in test file");
			System.exit(4);
		}
		
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		// Only "Up" or "up" means up. Any other word is taken as down.
		boolean d = (tokens[7].equals("Up") || tokens[7].equals("up")) ? true : false;
		int id = Integer.parseInt(tokens[9]);
		
		list.add(new Calls(t, n, f, d, id));
	}
	
	private void parseState(String line, ArrayList<States> list)
	{
		// This keeps "Time" and a space in place of everything up to the last "Time=". The split
		// below uses whitespace only, so tokens[1] is the time and '=' stays inside later tokens.
		line = line.replaceAll("^.*Time=", "Time ");
		String[] tokens = line.split("[\\s]+");
		
		if (tokens.length != 12)
		{
			printConsoleAndLog("Format of State Logging is incorrect in test file");
			System.exit(4);
		}
		
		int t = Integer.parseInt(tokens[1]);
		int pfloor = Integer.parseInt(tokens[9]);
		int cfloor = Integer.parseInt(tokens[11]);
		// String.matches must cover the whole token, so only a single digit 0 to 6 is turned into
		// a state name through printState. Any other token, such as an already named state, is
		// used as it stands. This lets numeric and named logs compare equal.
		String pState = tokens[4].matches("^[0-6]") ? printState(Integer.parseInt(tokens[4])) : tokens[4];
		String cState = tokens[7].matches("^[0-6]") ? printState(Integer.parseInt(tokens[7])) : tokens[7];
		
		// Only real transitions are kept. A line whose previous and current state agree is dropped
		// from both logs, so self-transitions never count toward the State check.
		if (!pState.equals(cState))
			list.add(new States(t, pState, cState, pfloor, cfloor));
	}
	
	private void parseBoard(String line, ArrayList<Boards> list)
	{
		line = line.replaceAll("^.*Time", "Time");
		String[] tokens = line.split("[=\\s]+");
		
		if (tokens.length != 10)
		{
			printConsoleAndLog("Format of Board Logging is incorrect in test file");
			System.exit(4);
		}
		
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		boolean d = (tokens[7].equals("Up") || tokens[7].equals("up")) ? true : false;
		int id = Integer.parseInt(tokens[9]);
		
		list.add(new Boards(t, n, f, d, id));
	}
	
	private void parseGaveUp(String line, ArrayList<GiveUps> list)
	{
		line = line.replaceAll("^.*Time", "Time");
		String[] tokens = line.split("[=\\s]+");
		
		if (tokens.length != 10)
		{
			printConsoleAndLog("Format of GiveUp Logging is incorrect in test file");
			System.exit(4);
		}
		
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		boolean d = (tokens[7].equals("Up") || tokens[7].equals("up")) ? true : false;
		int id = Integer.parseInt(tokens[9]);
		
		list.add(new GiveUps(t, n, f, d, id));
	}
	
	private void parseSkip(String line, ArrayList<Skips> list)
	{
		line = line.replaceAll("^.*Time", "Time");
		String[] tokens = line.split("[=\\s]+");
		
		if (tokens.length != 10)
		{
			printConsoleAndLog("Format of Skip Logging is incorrect in test file");
			System.exit(4);
		}
		
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		boolean d = (tokens[7].equals("Up") || tokens[7].equals("up")) ? true : false;
		int id = Integer.parseInt(tokens[9]);
		
		list.add(new Skips(t, n, f, d, id));
	}
	
	private void parseArrived(String line, ArrayList<Arrivals> list)
	{
		line = line.replaceAll("^.*Time", "Time");
		String[] tokens = line.split("[=\\s]+");
		
		// Arrivals carry four pairs (time, number, floor, id) and no direction, so 8 tokens.
		if (tokens.length != 8)
		{
			printConsoleAndLog("Format of Arrived Logging is incorrect in test file");
			System.exit(4);
		}
		
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		int id = Integer.parseInt(tokens[7]);
		
		list.add(new Arrivals(t, n, f, id));
	}
	
	private int parseEndOfSim(String line)
	{
		line = line.replaceAll("^.*Time", "Time");
		String[] tokens = line.split("[=\\s]+");
		// There is no length check here. The line needs a token after "Time", or indexing fails.
		return Integer.parseInt(tokens[1]);
	}	
	
	/**
	 * An unknown code yields an empty string. parseState passes only 0 to 6.
	 */
	private String printState(int state)
	{
		String str = "";

		switch (state)
		{
			case STOP :		str = "STOP";
							break;
							
			case MVTOFLR :	str = "MVTOFLR";
							break;
							
			case OPENDR : 	str = "OPENDR";
							break;
							
			case OFFLD :	str = "OFFLD";
							break;
							
			case BOARD :	str = "BOARD";
							break;
							
			case CLOSEDR :	str = "CLOSEDR";
							break;
							
			case MV1FLR :	str = "MV1FLR";
							break;
							
			default :		break;
		}
		
		return (str);
	}
	
	/**
	 * Orders by time and then by number. Collections.sort is stable, so entries equal on both keep
	 * their file order.
	 */
	private class BoardSort implements Comparator<Boards> {

    	@Override
    	public int compare(Boards o1, Boards o2)
    	{
    		int timeCompare = Integer.compare(o1.getTime(), o2.getTime());
    	    if (timeCompare == 0) 
    	    {
    	        return Integer.compare(o1.getNumber(), o2.getNumber()); 
    	    }
    	    else 
    	    	return timeCompare; 
    	} 
    };

	private class ArrivalSort implements Comparator<Arrivals> {

    	@Override
    	public int compare(Arrivals o1, Arrivals o2)
    	{
    		int timeCompare = Integer.compare(o1.getTime(), o2.getTime());
    	    if (timeCompare == 0) 
    	    {
    	        return Integer.compare(o1.getNumber(), o2.getNumber()); 
    	    }
    	    else 
    	    	return timeCompare; 
    	} 
    };
    
	private class SkipSort implements Comparator<Skips> {

    	@Override
    	public int compare(Skips o1, Skips o2)
    	{
    		int timeCompare = Integer.compare(o1.getTime(), o2.getTime());
    	    if (timeCompare == 0) 
    	    {
    	        return Integer.compare(o1.getNumber(), o2.getNumber()); 
    	    }
    	    else 
    	    	return timeCompare; 
    	} 
    };
    
	private class GiveUpSort implements Comparator<GiveUps> {

    	@Override
    	public int compare(GiveUps o1, GiveUps o2)
    	{
    		int timeCompare = Integer.compare(o1.getTime(), o2.getTime());
    	    if (timeCompare == 0) 
    	    {
    	        return Integer.compare(o1.getNumber(), o2.getNumber()); 
    	    }
    	    else 
    	    	return timeCompare; 
    	} 
    };
}
