/*
 * One logged event of passengers who gave up waiting: the time, the number of
 * passengers, the floor, the direction and the passenger id.
 */
public class GiveUps
{
	private int time;
	private int number;
	private int floor;
	private boolean up;
	private int id;
	
	public GiveUps(int time, int number, int floor, boolean up, int id)
	{
		this.time = time;
		this.number = number;
		this.floor = floor;
		this.up = up;
		this.id = id;
	}
	
	public int getTime()
	{
		return time;
	}
	
	public int getNumber()
	{
		return number;
	}
	
	public int getFloor()
	{
		return floor;
	}
	
	public boolean isUp()
	{
		return up;
	}
	
	@Override
	public String toString()
	{
		return "Time=" + time + " GaveUp=" + number + " Floor=" + floor + " Dir=" + (up ? "Up" : "Down") + " passID=" + id;
	}
}
