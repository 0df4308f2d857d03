/*
 * One logged arrival: the time, the number of passengers, the floor they
 * arrived at and the passenger id.
 */
public class Arrivals
{
	private int time;
	private int number;
	private int floor;
	private int id;
	
	public Arrivals(int time, int number, int floor, int id)
	{
		this.time = time;
		this.number = number;
		this.floor = floor;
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
	
	@Override
	public String toString()
	{
		return "Time=" + time + " Arrived=" + number + " Floor=" + floor + " passID=" + id;
	}
}
