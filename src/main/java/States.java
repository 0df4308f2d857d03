/*
 * One logged state change of the elevator: the time, the previous and the
 * current state, and the previous and the current floor.
 */
public class States
{
	private int time;
	private String pState;
	private String cState;
	private int pFloor;
	private int cFloor;
	
	public States(int time, String pState, String cState, int pFloor, int cFloor)
	{
		this.time = time;
		this.pState = pState;
		this.cState = cState;
		this.pFloor = pFloor;
		this.cFloor = cFloor;
	}
	
	public int getTime()
	{
		return time;
	}
	
	public String getpState()
	{
		return pState;
	}
	
	public String getcState()
	{
		return cState;
	}
	
	public int getpFloor()
	{
		return pFloor;
	}
	
	public int getcFloor()
	{
		return cFloor;
	}
	
	@Override
	public String toString()
	{
		return "Time=" + time + " Prev State: " + pState + " Curr State: " + cState + " PrevFloor: " + pFloor + " CurrFloor: " + cFloor;
	}
}
